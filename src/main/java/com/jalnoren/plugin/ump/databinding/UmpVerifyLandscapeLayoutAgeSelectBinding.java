/*
 * Wraps the landscape age-select layout so callers reach its views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout with one of the two inflate
 * overloads or passes an already inflated root to bind. Both paths end in bind, which resolves
 * every child by ID, and the private constructor only stores what bind found. Once built, the
 * object never looks views up again, so getRoot and the public fields keep pointing at the same
 * view tree for the object's lifetime.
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

public final class UmpVerifyLandscapeLayoutAgeSelectBinding implements ViewBinding {
  /**
   * Root passed to bind. getRoot returns it, and rootLayout holds the same object under a second
   * name.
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
   * Not looked up by ID: bind sets it to the root view itself, so it is the very instance getRoot
   * returns.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView txtContent;

  @NonNull
  public final AutoTextView txtTips;

  @NonNull
  public final AutoStrokeTextView txtTitle;

  private UmpVerifyLandscapeLayoutAgeSelectBinding(@NonNull AutoRelativeLayout rootView,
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
  public static UmpVerifyLandscapeLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is attached
    // nowhere; the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, so bind always receives the layout's own root rather than the parent. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.ump_verify_landscape_layout_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeSelectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block on the first null result. Only when all twelve
    // looked-up views exist does the block return, so the code after it runs only for a missing
    // view.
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

      // The root must itself be an AutoRelativeLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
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

      return new UmpVerifyLandscapeLayoutAgeSelectBinding((AutoRelativeLayout) rootView,
          ageContainer, bgAgeArea, bgMain, icArrowLeft, icArrowRight, icBtnConform, icBtnTxt,
          icClose, picker, rootLayout, txtContent, txtTips, txtTitle);
    }
    // getResourceName turns the failing numeric ID into its full name of the form
    // package:id/entry, so a missing picker yields a message ending in id/ump_verify_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
