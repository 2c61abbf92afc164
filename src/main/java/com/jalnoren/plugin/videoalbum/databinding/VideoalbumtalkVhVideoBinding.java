/*
 * Binds the videoalbumtalk_vh_video layout: an AutoFrameLayout root with a background View, cover
 * and tag images, a HollowOutRoundRectView, an AutoRelativeLayout parent and a title. inflate
 * produces the root tree and passes it to bind. bind looks up the six children by id and
 * constructs the binding only if all exist; otherwise it throws with the first missing id's
 * resource name.
 */
package com.jalnoren.plugin.videoalbum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbum.R;
import com.jalnoren.plugin.videoalbumbase.widget.HollowOutRoundRectView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoalbumtalkVhVideoBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  /**
   * Exposed only as View, so callers get just the base View API on it.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final HollowOutRoundRectView hollowOutRoundRectView;

  @NonNull
  public final AutoRelativeLayout parentRl;

  @NonNull
  public final ImageView tagIv;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * Only bind calls this, after all six lookups returned non-null views.
   */
  private VideoalbumtalkVhVideoBinding(@NonNull AutoFrameLayout rootView, @NonNull View bgView,
      @NonNull ImageView coverIv, @NonNull HollowOutRoundRectView hollowOutRoundRectView,
      @NonNull AutoRelativeLayout parentRl, @NonNull ImageView tagIv,
      @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.coverIv = coverIv;
    this.hollowOutRoundRectView = hollowOutRoundRectView;
    this.parentRl = parentRl;
    this.tagIv = tagIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumtalkVhVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumtalkVhVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root is returned for bind; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.videoalbumtalk_vh_video, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumtalkVhVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it naming the view that was not
      // found. For example, it holds R.id.tagIv if the first four lookups succeeded.
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.hollowOutRoundRectView;
      HollowOutRoundRectView hollowOutRoundRectView = ViewBindings.findChildViewById(rootView, id);
      if (hollowOutRoundRectView == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = ViewBindings.findChildViewById(rootView, id);
      if (parentRl == null) {
        break missingId;
      }

      id = R.id.tagIv;
      ImageView tagIv = ViewBindings.findChildViewById(rootView, id);
      if (tagIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting to AutoFrameLayout matches the type getRoot returns; a different root type throws
      // ClassCastException.
      return new VideoalbumtalkVhVideoBinding((AutoFrameLayout) rootView, bgView, coverIv,
          hollowOutRoundRectView, parentRl, tagIv, titleTv);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
