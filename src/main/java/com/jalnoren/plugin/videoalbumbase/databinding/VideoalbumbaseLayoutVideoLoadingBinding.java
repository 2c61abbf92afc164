/*
 * Binds the video loading layout, an AutoRelativeLayout root holding an SVGA animation view and a
 * stroked text view, to typed fields. Callers either inflate a new tree or bind an existing view,
 * and bind fails fast if either child id is missing.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class VideoalbumbaseLayoutVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final SVGAImageView ivLoading;

  @NonNull
  public final AutoStrokeTextView tvLoading;

  private VideoalbumbaseLayoutVideoLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SVGAImageView ivLoading, @NonNull AutoStrokeTextView tvLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.videoalbumbase_layout_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumbaseLayoutVideoLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If iv_loading is missing, tv_loading is never searched and the error names iv_loading.
      id = R.id.iv_loading;
      SVGAImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AutoStrokeTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root of any other type throws
      // ClassCastException.
      return new VideoalbumbaseLayoutVideoLoadingBinding((AutoRelativeLayout) rootView, ivLoading,
          tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
