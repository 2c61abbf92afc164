/*
 * Holds typed references to the verify type choice row: a shared header and three options (image,
 * multi and password), each with a container and a text. It also holds a modify-password text and
 * two divider lines. The header is wrapped in a PcSettingLayoutCustomHeadBinding. inflate builds
 * the tree and bind wraps an existing one whose root must be a LinearLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_layout_verify_type_choice_config.xml.
 */
public final class PcSettingLayoutVerifyTypeChoiceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final PcSettingLayoutCustomHeadBinding layoutHead;

  @NonNull
  public final LinearLayout layVerifyImage;

  @NonNull
  public final LinearLayout layVerifyMulti;

  @NonNull
  public final LinearLayout layVerifyPassword;

  @NonNull
  public final TextView tvVerifyImage;

  @NonNull
  public final TextView tvVerifyMulti;

  @NonNull
  public final TextView tvVerifyPwdTitle;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Each option's container and text are looked up separately, so a caller can hide a container
   * and still change its text. The two divider lines are plain View.
   */
  private PcSettingLayoutVerifyTypeChoiceConfigBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The row's root is its own layoutRoot, so this field and getRoot are one object.
    this.layoutRoot = rootView;
    // The header view is passed to PcSettingLayoutCustomHeadBinding.bind, which casts it to
    // LinearLayout. The header's root in this layout must be one.
    this.layoutHead = PcSettingLayoutCustomHeadBinding.bind(rootView.findViewById(R.id.layoutHead));
    this.layVerifyImage = rootView.findViewById(R.id.layVerifyImage);
    this.layVerifyMulti = rootView.findViewById(R.id.layVerifyMulti);
    this.layVerifyPassword = rootView.findViewById(R.id.layVerifyPassword);
    this.tvVerifyImage = rootView.findViewById(R.id.tvVerifyImage);
    this.tvVerifyMulti = rootView.findViewById(R.id.tvVerifyMulti);
    this.tvVerifyPwdTitle = rootView.findViewById(R.id.tvVerifyPwdTitle);
    this.tvModifyPwd = rootView.findViewById(R.id.tvModifyPwd);
    this.vLine1 = rootView.findViewById(R.id.vLine1);
    this.vLine2 = rootView.findViewById(R.id.vLine2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutVerifyTypeChoiceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, so the caller sets layout params
    // when adding the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutVerifyTypeChoiceConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the row; attachToParent decides the
    // addView below.
    View root = inflater.inflate(R.layout.pc_setting_layout_verify_type_choice_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutVerifyTypeChoiceConfigBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcSettingLayoutVerifyTypeChoiceConfigBinding((LinearLayout) rootView);
  }
}
