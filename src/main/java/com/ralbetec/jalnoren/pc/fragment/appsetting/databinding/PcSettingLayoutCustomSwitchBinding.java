/*
 * Holds typed references to a setting row with a switch: a shared header, wrapped in a
 * PcSettingLayoutCustomHeadBinding, and the switch view. inflate builds the tree and bind wraps an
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
 * Typed references to the views of pc_setting_layout_custom_switch.xml.
 */
public final class PcSettingLayoutCustomSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final PcSettingLayoutCustomHeadBinding layoutHead;

  @NonNull
  public final View vSwitch;

  private PcSettingLayoutCustomSwitchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The row's root is its own layoutRoot, so this field and getRoot return one object.
    this.layoutRoot = rootView;
    // The header view is passed to PcSettingLayoutCustomHeadBinding.bind, which casts it to
    // LinearLayout. The header's root must be one.
    this.layoutHead = PcSettingLayoutCustomHeadBinding.bind(rootView.findViewById(R.id.layoutHead));
    // Kept as plain View, so callers cast it to whatever switch class the layout declares.
    this.vSwitch = rootView.findViewById(R.id.vSwitch);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutCustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutCustomSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row and not parent.
    View root = inflater.inflate(R.layout.pc_setting_layout_custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutCustomSwitchBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcSettingLayoutCustomSwitchBinding((LinearLayout) rootView);
  }
}
