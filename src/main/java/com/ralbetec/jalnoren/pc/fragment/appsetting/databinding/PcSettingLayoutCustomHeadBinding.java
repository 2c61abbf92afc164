/*
 * Holds typed references to the header shared by the button, switch, group and verify-type rows.
 * It has an icon, an AutoTextView title, a description, a spacer and two VIP marks. Those bindings
 * create it through bind on their included header view rather than through inflate.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.superdo.magina.autolayout.widget.AutoTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_layout_custom_head.xml.
 */
public final class PcSettingLayoutCustomHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ivIcon;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final View layoutIconDes;

  @NonNull
  public final View vSpace1;

  @NonNull
  public final View vInlandVip;

  @NonNull
  public final View vOverseasVip;

  /**
   * The icon, the icon-description wrapper, the spacer and both VIP marks are kept as plain View.
   * Only the title and description expose text methods here. All of them are looked up once.
   */
  private PcSettingLayoutCustomHeadBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivIcon = rootView.findViewById(R.id.ivIcon);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.tvDes = rootView.findViewById(R.id.tvDes);
    this.layoutIconDes = rootView.findViewById(R.id.layoutIconDes);
    this.vSpace1 = rootView.findViewById(R.id.vSpace1);
    this.vInlandVip = rootView.findViewById(R.id.vInlandVip);
    this.vOverseasVip = rootView.findViewById(R.id.vOverseasVip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutCustomHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header's layout_ attributes are not applied. The caller supplies layout
    // params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutCustomHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the header itself. It is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_setting_layout_custom_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutCustomHeadBinding bind(@NonNull View rootView) {
    // The other row bindings depend on this cast, so the header layout's root must stay a
    // LinearLayout or their constructors throw ClassCastException.
    return new PcSettingLayoutCustomHeadBinding((LinearLayout) rootView);
  }
}
