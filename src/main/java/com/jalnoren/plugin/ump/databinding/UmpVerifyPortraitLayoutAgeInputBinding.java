/*
 * Binds the portrait age-input layout: eleven keypad containers for the digits zero to nine and
 * delete, the input field, a close icon, a background and three text views. The two inflate
 * overloads and bind all produce the same object. bind checks every child by ID and aborts on the
 * first one absent, and the private constructor only stores the results. After construction the
 * fields are final and never refreshed, so they stay tied to the view tree that was bound.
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
import com.jalnoren.plugin.ump.ui.widget.UmpInputTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class UmpVerifyPortraitLayoutAgeInputBinding implements ViewBinding {
  /**
   * Root given to bind; getRoot returns it, and rootLayout refers to the same instance.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Every keypad key is its own required field. A layout that drops any one key, delete included,
   * makes bind throw rather than leave that field null.
   */
  @NonNull
  public final AutoLinearLayout numberDelete;

  @NonNull
  public final AutoLinearLayout numberEight;

  @NonNull
  public final AutoLinearLayout numberFive;

  @NonNull
  public final AutoLinearLayout numberFour;

  @NonNull
  public final AutoLinearLayout numberNine;

  @NonNull
  public final AutoLinearLayout numberOne;

  @NonNull
  public final AutoLinearLayout numberSeven;

  @NonNull
  public final AutoLinearLayout numberSix;

  @NonNull
  public final AutoLinearLayout numberThree;

  @NonNull
  public final AutoLinearLayout numberTwo;

  @NonNull
  public final AutoLinearLayout numberZero;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView icClose;

  /**
   * Custom input view, looked up by ID like the keys. It must be a UmpInputTextView, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final UmpInputTextView inputTxt;

  /**
   * Filled from the root view itself, not by an ID lookup, so it can never be reported as missing.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView txtContent;

  @NonNull
  public final AutoTextView txtTips;

  @NonNull
  public final AutoStrokeTextView txtTitle;

  private UmpVerifyPortraitLayoutAgeInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout numberDelete, @NonNull AutoLinearLayout numberEight,
      @NonNull AutoLinearLayout numberFive, @NonNull AutoLinearLayout numberFour,
      @NonNull AutoLinearLayout numberNine, @NonNull AutoLinearLayout numberOne,
      @NonNull AutoLinearLayout numberSeven, @NonNull AutoLinearLayout numberSix,
      @NonNull AutoLinearLayout numberThree, @NonNull AutoLinearLayout numberTwo,
      @NonNull AutoLinearLayout numberZero, @NonNull ImageView bgMain, @NonNull ImageView icClose,
      @NonNull UmpInputTextView inputTxt, @NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoTextView txtContent, @NonNull AutoTextView txtTips,
      @NonNull AutoStrokeTextView txtTitle) {
    this.rootView = rootView;
    this.numberDelete = numberDelete;
    this.numberEight = numberEight;
    this.numberFive = numberFive;
    this.numberFour = numberFour;
    this.numberNine = numberNine;
    this.numberOne = numberOne;
    this.numberSeven = numberSeven;
    this.numberSix = numberSix;
    this.numberThree = numberThree;
    this.numberTwo = numberTwo;
    this.numberZero = numberZero;
    this.bgMain = bgMain;
    this.icClose = icClose;
    this.inputTxt = inputTxt;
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
  public static UmpVerifyPortraitLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyPortraitLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attaching is always false here; addView below
    // attaches on request, so bind sees the layout root and not the parent. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ump_verify_portrait_layout_age_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyPortraitLayoutAgeInputBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it still holds the ID that
    // was not found.
    int id;
    // Any null lookup breaks out of this block, skipping the return. Reaching the code after the
    // block therefore always means a required view is absent; a complete layout returns from
    // inside.
    missingId: {
      // The delete key is checked first, so if several views are missing only the delete key is
      // reported. In general the first absent ID in this sequence is the one named.
      id = R.id.umpNumberLayoutDelete;
      AutoLinearLayout numberDelete = (AutoLinearLayout) rootView.findViewById(id);
      if (numberDelete == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutEight;
      AutoLinearLayout numberEight = (AutoLinearLayout) rootView.findViewById(id);
      if (numberEight == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFive;
      AutoLinearLayout numberFive = (AutoLinearLayout) rootView.findViewById(id);
      if (numberFive == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFour;
      AutoLinearLayout numberFour = (AutoLinearLayout) rootView.findViewById(id);
      if (numberFour == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutNine;
      AutoLinearLayout numberNine = (AutoLinearLayout) rootView.findViewById(id);
      if (numberNine == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutOne;
      AutoLinearLayout numberOne = (AutoLinearLayout) rootView.findViewById(id);
      if (numberOne == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutSeven;
      AutoLinearLayout numberSeven = (AutoLinearLayout) rootView.findViewById(id);
      if (numberSeven == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutSix;
      AutoLinearLayout numberSix = (AutoLinearLayout) rootView.findViewById(id);
      if (numberSix == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutThree;
      AutoLinearLayout numberThree = (AutoLinearLayout) rootView.findViewById(id);
      if (numberThree == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutTwo;
      AutoLinearLayout numberTwo = (AutoLinearLayout) rootView.findViewById(id);
      if (numberTwo == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutZero;
      AutoLinearLayout numberZero = (AutoLinearLayout) rootView.findViewById(id);
      if (numberZero == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_main;
      ImageView bgMain = (ImageView) rootView.findViewById(id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_close;
      ImageView icClose = (ImageView) rootView.findViewById(id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt;
      UmpInputTextView inputTxt = (UmpInputTextView) rootView.findViewById(id);
      if (inputTxt == null) {
        break missingId;
      }

      // Casting the root, not a lookup: a root of another type throws ClassCastException here,
      // before the text views are checked.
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

      return new UmpVerifyPortraitLayoutAgeInputBinding((AutoRelativeLayout) rootView,
          numberDelete, numberEight, numberFive, numberFour, numberNine, numberOne, numberSeven,
          numberSix, numberThree, numberTwo, numberZero, bgMain, icClose, inputTxt, rootLayout,
          txtContent, txtTips, txtTitle);
    }
    // Converts the failing ID into its package:id/entry name, so a missing delete key is reported
    // with a name ending in id/umpNumberLayoutDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
