/*
 * Binds the portrait age-select layout, holding the same set of views as the landscape variant but
 * inflating its portrait layout resource. Callers either inflate through one of the two overloads
 * or bind an existing root; both routes go through bind, which checks each required child by ID
 * and throws on the first one absent. The private constructor just stores the results in final
 * fields, so a binding always has every view present and never looks one up again.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.ui.widget.NumberPicker;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class UmpVerifyPortraitLayoutAgeSelectBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; rootLayout is this same object.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout ageContainer;

  @NonNull
  public final ImageView bgAgeArea;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView icArrowLeft;

  @NonNull
  public final ImageView icArrowRight;

  @NonNull
  public final ImageView icBtnConform;

  @NonNull
  public final AutoTextView icBtnTxt;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final NumberPicker picker;

  /**
   * Set to the root view rather than found by ID, so getRoot and this field return one instance.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView txtContent;

  @NonNull
  public final AutoTextView txtTips;

  @NonNull
  public final AutoStrokeTextView txtTitle;

  private UmpVerifyPortraitLayoutAgeSelectBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout ageContainer, @NonNull ImageView bgAgeArea,
      @NonNull ImageView bgMain, @NonNull ImageView icArrowLeft, @NonNull ImageView icArrowRight,
      @NonNull ImageView icBtnConform, @NonNull AutoTextView icBtnTxt, @NonNull ImageView icClose,
      @NonNull NumberPicker picker, @NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoTextView txtContent, @NonNull AutoTextView txtTips,
      @NonNull AutoStrokeTextView txtTitle) {
    this.rootView = rootView;
    this.ageContainer = ageContainer;
    this.bgAgeArea = bgAgeArea;
    this.bgMain = bgMain;
    this.icArrowLeft = icArrowLeft;
    this.icArrowRight = icArrowRight;
    this.icBtnConform = icBtnConform;
    this.icBtnTxt = icBtnTxt;
    this.icClose = icClose;
    this.picker = picker;
    this.rootLayout = rootLayout;
    this.txtContent = txtContent;
    this.txtTips = txtTips;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyPortraitLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyPortraitLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with false gives correct layout params without attaching.
    // The addView that follows runs only on request and needs a non-null parent, so bind still
    // works on the layout's own root.
    View root = inflater.inflate(R.layout.ump_verify_portrait_layout_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyPortraitLayoutAgeSelectBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; after an early exit it is the first ID that was missing, which
    // feeds the error message.
    int id;
    // Each null result breaks out of this labelled block; only a fully populated layout reaches
    // the return inside it. Falling through to the statements after the block always means a view
    // is missing.
    missingId: {
      id = R.id.ump_verify_age_container;
      AutoLinearLayout ageContainer = (AutoLinearLayout) rootView.findViewById(id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_age_area;
      ImageView bgAgeArea = (ImageView) rootView.findViewById(id);
      if (bgAgeArea == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_main;
      ImageView bgMain = (ImageView) rootView.findViewById(id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_arrow_left;
      ImageView icArrowLeft = (ImageView) rootView.findViewById(id);
      if (icArrowLeft == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_arrow_right;
      ImageView icArrowRight = (ImageView) rootView.findViewById(id);
      if (icArrowRight == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_btn_conform;
      ImageView icBtnConform = (ImageView) rootView.findViewById(id);
      if (icBtnConform == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_btn_txt;
      AutoTextView icBtnTxt = (AutoTextView) rootView.findViewById(id);
      if (icBtnTxt == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_close;
      ImageView icClose = (ImageView) rootView.findViewById(id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ump_verify_picker;
      NumberPicker picker = (NumberPicker) rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      // A root that is not an AutoRelativeLayout throws ClassCastException here instead of the
      // missing-view exception.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.ump_verify_txt_content;
      AutoTextView txtContent = (AutoTextView) rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_tips;
      AutoTextView txtTips = (AutoTextView) rootView.findViewById(id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_title;
      AutoStrokeTextView txtTitle = (AutoStrokeTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new UmpVerifyPortraitLayoutAgeSelectBinding((AutoRelativeLayout) rootView,
          ageContainer, bgAgeArea, bgMain, icArrowLeft, icArrowRight, icBtnConform, icBtnTxt,
          icClose, picker, rootLayout, txtContent, txtTips, txtTitle);
    }
    // The numeric ID is turned into its package:id/entry name, so a missing title is reported with
    // a name ending in id/ump_verify_txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
