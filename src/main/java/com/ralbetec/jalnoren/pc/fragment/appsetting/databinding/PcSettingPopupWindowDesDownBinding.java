/*
 * Holds the views of the pc_setting_popup_window_des_down layout, so callers reach layoutRoot and
 * tvDes without their own lookups. A caller gets one from inflate, which inflates the layout and
 * then calls bind, or from bind on a view it already has. bind casts that view to FrameLayout, so
 * the layout's root must be one.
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
 * Typed references to the views of pc_setting_popup_window_des_down.xml.
 */
public final class PcSettingPopupWindowDesDownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutRoot;

  @NonNull
  public final TextView tvDes;

  private PcSettingPopupWindowDesDownBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.layoutRoot = rootView.findViewById(R.id.layoutRoot);
    this.tvDes = rootView.findViewById(R.id.tvDes);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingPopupWindowDesDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingPopupWindowDesDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params
    // and the returned view is the layout's root rather than the parent. Attaching is then done by
    // hand, only when asked.
    View root = inflater.inflate(R.layout.pc_setting_popup_window_des_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingPopupWindowDesDownBinding bind(@NonNull View rootView) {
    return new PcSettingPopupWindowDesDownBinding((FrameLayout) rootView);
  }
}
