/*
 * Holds typed references to the block of setting rows shown on every page type: personalized
 * recommendations, info collection, third-party sharing, the child agreement and the case number.
 * Each row is a SettingItemView. inflate builds the tree and bind wraps an existing one whose root
 * must be a LinearLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.SettingItemView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_setting_layout_custom_common.xml.
 */
public final class PcSettingLayoutCustomCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView personalizedRecommendationsView;

  @NonNull
  public final SettingItemView vInfoCollectionItem;

  @NonNull
  public final SettingItemView vInfoShareThirdItem;

  @NonNull
  public final SettingItemView childAgreementItemView;

  @NonNull
  public final SettingItemView caseNumberItemView;

  /**
   * The five rows are found by id once here. Because the fields are typed as SettingItemView, each
   * id in the layout must belong to that view class, or the assignment fails with
   * ClassCastException.
   */
  private PcSettingLayoutCustomCommonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.personalizedRecommendationsView = rootView.findViewById(R.id.personalizedRecommendationsView);
    this.vInfoCollectionItem = rootView.findViewById(R.id.vInfoCollectionItem);
    this.vInfoShareThirdItem = rootView.findViewById(R.id.vInfoShareThirdItem);
    this.childAgreementItemView = rootView.findViewById(R.id.childAgreementItemView);
    this.caseNumberItemView = rootView.findViewById(R.id.caseNumberItemView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcSettingLayoutCustomCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the block's root layout_ attributes are dropped, so whoever adds it must set
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcSettingLayoutCustomCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is this block even when a parent is
    // given; attachToParent controls the addView below.
    View root = inflater.inflate(R.layout.pc_setting_layout_custom_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcSettingLayoutCustomCommonBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcSettingLayoutCustomCommonBinding((LinearLayout) rootView);
  }
}
