/*
 * Wraps the pc_download_item_footer_layout layout, whose only bound view is its root
 * AutoRelativeLayout; inflate builds that view and bind wraps it without looking up any children.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcDownloadItemFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private PcDownloadItemFooterLayoutBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDownloadItemFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDownloadItemFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.pc_download_item_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDownloadItemFooterLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is checked beyond null, so a root of any other view type fails here with a
    // ClassCastException.
    return new PcDownloadItemFooterLayoutBinding((AutoRelativeLayout) rootView);
  }
}
