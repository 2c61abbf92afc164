/*
 * Holds typed references to the description popup content: a FrameLayout root, an inner layoutRoot
 * view and the description text. inflate builds the tree and bind wraps an existing one whose root
 * must be a FrameLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_popup_window_des.xml.
 */
public final class PcSettingPopupWindowDesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutRoot;

  @NonNull
  public final TextView tvDes;

  private PcSettingPopupWindowDesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Unlike the row bindings, layoutRoot here is looked up by id rather than taken from the root.
    // It is kept as a plain View, separate from the FrameLayout that getRoot returns.
    this.layoutRoot = rootView.findViewById(R.id.layoutRoot);
    this.tvDes = rootView.findViewById(R.id.tvDes);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingPopupWindowDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingPopupWindowDesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the FrameLayout itself. It is added to
    // parent only on request.
    View root = inflater.inflate(R.layout.pc_setting_popup_window_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingPopupWindowDesBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new PcSettingPopupWindowDesBinding((FrameLayout) rootView);
  }
}
