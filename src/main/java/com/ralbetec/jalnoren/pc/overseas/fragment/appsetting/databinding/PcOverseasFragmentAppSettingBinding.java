/*
 * Binds the app-setting fragment layout to typed references for six of its child views. The
 * inflate methods build the layout and pass its root to bind, which looks up each child by ID, in
 * a fixed order. If a child is missing, bind stops at the first one and throws with that view's
 * resource name. Otherwise it returns a binding whose getRoot gives back the root layout. Callers
 * can inflate a fresh layout or bind a view that is already inflated.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.core.widget.BorderLinearLayout;
import com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcOverseasFragmentAppSettingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AutoRelativeLayout layoutDownloadNoVerify;

  @NonNull
  public final AutoRelativeLayout layoutDownloadVerify;

  @NonNull
  public final BorderLinearLayout layoutRevocation;

  @NonNull
  public final BorderLinearLayout layoutTrafficVerify;

  @NonNull
  public final AutoTextView tvTitle;

  private PcOverseasFragmentAppSettingBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView icon, @NonNull AutoRelativeLayout layoutDownloadNoVerify,
      @NonNull AutoRelativeLayout layoutDownloadVerify,
      @NonNull BorderLinearLayout layoutRevocation,
      @NonNull BorderLinearLayout layoutTrafficVerify, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutDownloadNoVerify = layoutDownloadNoVerify;
    this.layoutDownloadVerify = layoutDownloadVerify;
    this.layoutRevocation = layoutRevocation;
    this.layoutTrafficVerify = layoutTrafficVerify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcOverseasFragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, so the layout params in its XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcOverseasFragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand. This way bind receives the layout's
    // own root, not the parent, which inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.pc_overseas_fragment_app_setting, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcOverseasFragmentAppSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the ID of the first
    // missing view for the error message.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_download_no_verify;
      AutoRelativeLayout layoutDownloadNoVerify = rootView.findViewById(id);
      if (layoutDownloadNoVerify == null) {
        break missingId;
      }

      id = R.id.layout_download_verify;
      AutoRelativeLayout layoutDownloadVerify = rootView.findViewById(id);
      if (layoutDownloadVerify == null) {
        break missingId;
      }

      id = R.id.layoutRevocation;
      BorderLinearLayout layoutRevocation = rootView.findViewById(id);
      if (layoutRevocation == null) {
        break missingId;
      }

      id = R.id.layoutTrafficVerify;
      BorderLinearLayout layoutTrafficVerify = rootView.findViewById(id);
      if (layoutTrafficVerify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the layout's root element is an AutoLinearLayout; any other root type makes this
      // cast fail.
      return new PcOverseasFragmentAppSettingBinding((AutoLinearLayout) rootView, icon,
          layoutDownloadNoVerify, layoutDownloadVerify, layoutRevocation, layoutTrafficVerify,
          tvTitle);
    }
    // Turns the numeric ID into its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
