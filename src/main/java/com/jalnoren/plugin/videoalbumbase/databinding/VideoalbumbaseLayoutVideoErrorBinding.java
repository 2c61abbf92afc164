/*
 * Binds the video error layout, whose root is an AutoRelativeLayout, to typed references to its
 * error button, SVGA animation view and two tip text views. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id and either returns a binding holding all four
 * or throws if one is absent.
 */
package com.jalnoren.plugin.videoalbumbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbumbase.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoalbumbaseLayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView btnError;

  @NonNull
  public final SVGAImageView ivError;

  @NonNull
  public final AutoTextView tvTip1;

  @NonNull
  public final AutoTextView tvTip2;

  private VideoalbumbaseLayoutVideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView btnError, @NonNull SVGAImageView ivError,
      @NonNull AutoTextView tvTip1, @NonNull AutoTextView tvTip2) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.ivError = ivError;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself and uses parent only for layout parameters; the
    // view is added by hand when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.videoalbumbase_layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id names the view that was not
      // found; lookups run in the order btn_error, iv_error, tv_tip1, tv_tip2.
      id = R.id.btn_error;
      AutoRoundShadowView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.iv_error;
      SVGAImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AutoTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AutoTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an AutoRelativeLayout, otherwise a
      // ClassCastException is thrown.
      return new VideoalbumbaseLayoutVideoErrorBinding((AutoRelativeLayout) rootView, btnError,
          ivError, tvTip1, tvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the missing id in a NullPointerException instead of returning a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
