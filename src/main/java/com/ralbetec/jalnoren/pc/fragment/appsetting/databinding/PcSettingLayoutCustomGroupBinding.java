/*
 * Holds typed references to a collapsible group row: a shared header, a switch view and a
 * layoutContent container for the group's child rows. The header is wrapped in a
 * PcSettingLayoutCustomHeadBinding. inflate builds the tree and bind wraps an existing one whose
 * root must be a LinearLayout.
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
 * Typed references to the views of pc_setting_layout_custom_group.xml.
 */
public final class PcSettingLayoutCustomGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final PcSettingLayoutCustomHeadBinding layoutHead;

  @NonNull
  public final View vSwitch;

  @NonNull
  public final LinearLayout layoutContent;

  private PcSettingLayoutCustomGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The group's root is its own layoutRoot, so this and getRoot are the same object.
    this.layoutRoot = rootView;
    // The header is bound through PcSettingLayoutCustomHeadBinding.bind, which casts the found
    // view to LinearLayout. The header's root must be one.
    this.layoutHead = PcSettingLayoutCustomHeadBinding.bind(rootView.findViewById(R.id.layoutHead));
    this.vSwitch = rootView.findViewById(R.id.vSwitch);
    // Typed as LinearLayout so callers can add child rows straight into it.
    this.layoutContent = rootView.findViewById(R.id.layoutContent);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutCustomGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the group itself, then attaches only on request.
    View root = inflater.inflate(R.layout.pc_setting_layout_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutCustomGroupBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcSettingLayoutCustomGroupBinding((LinearLayout) rootView);
  }
}
