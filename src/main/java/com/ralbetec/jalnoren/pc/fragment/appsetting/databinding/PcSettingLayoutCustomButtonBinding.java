/*
 * Holds typed references to a setting row that is used as a button: a shared header and an arrow
 * view. The header is itself wrapped in a PcSettingLayoutCustomHeadBinding, so its title,
 * description and icons are reached through layoutHead. inflate builds the tree and bind wraps an
 * existing one whose root must be a LinearLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_layout_custom_button.xml.
 */
public final class PcSettingLayoutCustomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final PcSettingLayoutCustomHeadBinding layoutHead;

  @NonNull
  public final View vArrow;

  private PcSettingLayoutCustomButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The row's root is its own layoutRoot, so both fields and getRoot point to one object.
    this.layoutRoot = rootView;
    // The header view found by id is passed to PcSettingLayoutCustomHeadBinding.bind, which casts
    // it to LinearLayout. The header's root in this layout must therefore be a LinearLayout.
    this.layoutHead = PcSettingLayoutCustomHeadBinding.bind(rootView.findViewById(R.id.layoutHead));
    this.vArrow = rootView.findViewById(R.id.vArrow);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutCustomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutCustomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row itself rather than parent.
    View root = inflater.inflate(R.layout.pc_setting_layout_custom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutCustomButtonBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcSettingLayoutCustomButtonBinding((LinearLayout) rootView);
  }
}
