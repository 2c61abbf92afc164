/*
 * Binds the videoalbumtalk_vh_download_video layout: an AutoFrameLayout root holding a cover
 * image, a title, download and completion icons and a RoundRectangleProgressView. inflate hands
 * the new root to bind, which collects the seven children by id in a fixed order. The private
 * constructor is reached only when every lookup succeeds, so all fields of a returned binding are
 * non-null and belong to one inflated tree. A missing child makes bind throw with that child's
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
import com.jalnoren.plugin.videoalbumbase.widget.RoundRectangleProgressView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoalbumtalkVhDownloadVideoBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoRoundImageView coverIv;

  @NonNull
  public final AutoRelativeLayout coverParentRL;

  @NonNull
  public final ImageView downloadCompleteIv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final AutoRelativeLayout parentRl;

  @NonNull
  public final RoundRectangleProgressView rectangleProgressView;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * Assigns without checks; bind has already established that no argument is null.
   */
  private VideoalbumtalkVhDownloadVideoBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoRoundImageView coverIv, @NonNull AutoRelativeLayout coverParentRL,
      @NonNull ImageView downloadCompleteIv, @NonNull ImageView downloadIv,
      @NonNull AutoRelativeLayout parentRl,
      @NonNull RoundRectangleProgressView rectangleProgressView, @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.coverParentRL = coverParentRL;
    this.downloadCompleteIv = downloadCompleteIv;
    this.downloadIv = downloadIv;
    this.parentRl = parentRl;
    this.rectangleProgressView = rectangleProgressView;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root that was passed to bind, typed as AutoFrameLayout.
   */
  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumtalkVhDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumtalkVhDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is this layout's root. With
    // attachToParent true, the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.videoalbumtalk_vh_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumtalkVhDownloadVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break, it names the first absent view.
    int id;
    missingId: {
      // Order matters only for reporting. If both downloadIv and titleTv were missing, the
      // exception would name downloadIv because it is looked up first.
      id = R.id.coverIv;
      AutoRoundImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.coverParentRL;
      AutoRelativeLayout coverParentRL = ViewBindings.findChildViewById(rootView, id);
      if (coverParentRL == null) {
        break missingId;
      }

      id = R.id.downloadCompleteIv;
      ImageView downloadCompleteIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadCompleteIv == null) {
        break missingId;
      }

      id = R.id.downloadIv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = ViewBindings.findChildViewById(rootView, id);
      if (parentRl == null) {
        break missingId;
      }

      id = R.id.rectangleProgressView;
      RoundRectangleProgressView rectangleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (rectangleProgressView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be an AutoFrameLayout; any other root type
      // throws ClassCastException at this point.
      return new VideoalbumtalkVhDownloadVideoBinding((AutoFrameLayout) rootView, coverIv,
          coverParentRL, downloadCompleteIv, downloadIv, parentRl, rectangleProgressView, titleTv);
    }
    // Reached only through a break; the resource name lets the failure identify the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
