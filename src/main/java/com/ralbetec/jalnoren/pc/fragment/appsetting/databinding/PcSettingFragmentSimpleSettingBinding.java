/*
 * Holds typed references to the simple setting page: a NestedScrollView root and the LinearLayout
 * inside it, into which setting rows can be placed. inflate builds the tree and bind wraps an
 * existing one whose root must be a NestedScrollView.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_fragment_simple_setting.xml.
 */
public final class PcSettingFragmentSimpleSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final LinearLayout layoutRoot;

  private PcSettingFragmentSimpleSettingBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    // The scroll view is the root itself, so sv and getRoot return the same object without a
    // lookup.
    this.sv = rootView;
    // layoutRoot is found by id under the scroll view. It is resolved once and not refreshed.
    this.layoutRoot = rootView.findViewById(R.id.layoutRoot);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingFragmentSimpleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingFragmentSimpleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the result is the scroll view itself. attachToParent then
    // decides whether it joins parent.
    View root = inflater.inflate(R.layout.pc_setting_fragment_simple_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingFragmentSimpleSettingBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a NestedScrollView.
    return new PcSettingFragmentSimpleSettingBinding((NestedScrollView) rootView);
  }
}
