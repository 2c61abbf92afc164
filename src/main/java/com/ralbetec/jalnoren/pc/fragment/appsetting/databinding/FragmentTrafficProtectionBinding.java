/*
 * Holds typed references to the views of the traffic protection layout. These include the
 * verification rows (need or no need to verify, verify type by image, multiple or password, and
 * modify password) and a column of SettingItemView rows for permissions, recommendations, info
 * collection and sharing, the child agreement and the two case numbers. The root is a
 * NestedScrollView, and contentScrollView refers to that same object. inflate builds the tree and
 * bind wraps an existing one; all lookups happen once, in the constructor.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.SettingItemView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of fragment_traffic_protection.xml.
 */
public final class FragmentTrafficProtectionBinding implements ViewBinding {
  /**
   * Must be a NestedScrollView, because bind casts the incoming view to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final View flowParentRl;

  @NonNull
  public final LinearLayout flowNeedVerifyRL;

  @NonNull
  public final LinearLayout flowNoNeedVerifyRL;

  @NonNull
  public final View rlVerifyType;

  @NonNull
  public final LinearLayout rlVerifyTypeImage;

  @NonNull
  public final LinearLayout rlVerifyTypeMulti;

  @NonNull
  public final LinearLayout rlVerifyTypePassword;

  @NonNull
  public final TextView tvVerifyImage;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final SettingItemView permissionManageItemView;

  @NonNull
  public final SettingItemView personalizedRecommendationsView;

  @NonNull
  public final SettingItemView infoPermissionItemView;

  @NonNull
  public final SettingItemView infoShareThirdItemView;

  @NonNull
  public final SettingItemView childAgreementItemView;

  @NonNull
  public final SettingItemView appCaseNumberItemView;

  @NonNull
  public final SettingItemView moviesCaseNumberItemView;

  /**
   * Apart from contentScrollView, every field is found by id within the scroll view's subtree.
   * Each is resolved once and kept for the binding's lifetime.
   */
  private FragmentTrafficProtectionBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    // The scroll view is the layout's root itself, so this needs no lookup and contentScrollView
    // is the very object getRoot returns.
    this.contentScrollView = rootView;
    this.flowParentRl = rootView.findViewById(R.id.flowParentRl);
    this.flowNeedVerifyRL = rootView.findViewById(R.id.flowNeedVerifyRL);
    this.flowNoNeedVerifyRL = rootView.findViewById(R.id.flowNoNeedVerifyRL);
    // rlVerifyType is kept as a plain View while its three option rows are LinearLayouts. Only the
    // option rows expose LinearLayout methods through this binding.
    this.rlVerifyType = rootView.findViewById(R.id.rlVerifyType);
    this.rlVerifyTypeImage = rootView.findViewById(R.id.rlVerifyTypeImage);
    this.rlVerifyTypeMulti = rootView.findViewById(R.id.rlVerifyTypeMulti);
    this.rlVerifyTypePassword = rootView.findViewById(R.id.rlVerifyTypePassword);
    this.tvVerifyImage = rootView.findViewById(R.id.tvVerifyImage);
    this.tvModifyPwd = rootView.findViewById(R.id.tvModifyPwd);
    this.permissionManageItemView = rootView.findViewById(R.id.permissionManageItemView);
    this.personalizedRecommendationsView = rootView.findViewById(R.id.personalizedRecommendationsView);
    this.infoPermissionItemView = rootView.findViewById(R.id.infoPermissionItemView);
    this.infoShareThirdItemView = rootView.findViewById(R.id.infoShareThirdItemView);
    this.childAgreementItemView = rootView.findViewById(R.id.childAgreementItemView);
    this.appCaseNumberItemView = rootView.findViewById(R.id.appCaseNumberItemView);
    this.moviesCaseNumberItemView = rootView.findViewById(R.id.moviesCaseNumberItemView);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied. The caller sets layout params
    // when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficProtectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // Attaching happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_traffic_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficProtectionBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a NestedScrollView.
    return new FragmentTrafficProtectionBinding((NestedScrollView) rootView);
  }
}
