/*
 * Binds the ump_verify_landscape_layout_age_input layout. Its relative-layout root holds title,
 * content and tips text, a close icon, a background image, an input text view with an underline,
 * and separate layouts for delete and each digit from zero to nine. Both inflate overloads end in
 * bind. bind looks up twenty children by id in a fixed order and passes them, plus the root twice,
 * to the private constructor. Nothing here attaches listeners or sets text; the fields only hold
 * references.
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

public final class UmpVerifyLandscapeLayoutAgeInputBinding implements ViewBinding {
  /**
   * Same object as umpVerifyLandscapeOrientationLayout; bind casts the one root for both.
   */
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout alBtnContainer;

  @NonNull
  public final AutoLinearLayout umpInputContainer;

  /**
   * There are eleven key layouts in all: delete plus one per digit, each in its own field. The
   * binding holds no index or digit order, so code that handles key presses must map the ten digit
   * fields to their values itself.
   */
  @NonNull
  public final AutoLinearLayout umpNumberLayoutDelete;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutEight;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutFive;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutFour;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutNine;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutOne;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutSeven;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutSix;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutThree;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutTwo;

  @NonNull
  public final AutoLinearLayout umpNumberLayoutZero;

  @NonNull
  public final ImageView umpVerifyBgMain;

  @NonNull
  public final ImageView umpVerifyIcClose;

  /**
   * Plain View with no cast, so any view class under ump_verify_input_line is accepted.
   */
  @NonNull
  public final View umpVerifyInputLine;

  /**
   * Typed as UmpInputTextView. A layout that places a different view class under
   * ump_verify_input_txt makes bind throw ClassCastException.
   */
  @NonNull
  public final UmpInputTextView umpVerifyInputTxt;

  /**
   * Not a child: bind assigns the root view itself here, so this field is never null and is never
   * reported as missing.
   */
  @NonNull
  public final AutoRelativeLayout umpVerifyLandscapeOrientationLayout;

  @NonNull
  public final AutoTextView umpVerifyTxtContent;

  @NonNull
  public final AutoTextView umpVerifyTxtTips;

  /**
   * The title is the only stroke text view. bind's cast requires that type, or a subclass, under
   * ump_verify_txt_title.
   */
  @NonNull
  public final AutoStrokeTextView umpVerifyTxtTitle;

  /**
   * Parameters follow the field order, which is alphabetical by field name and matches the lookup
   * order in bind. When adding a view, keep argument positions in step with the call in bind,
   * since many arguments share a type and a swapped pair still compiles.
   */
  private UmpVerifyLandscapeLayoutAgeInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout alBtnContainer, @NonNull AutoLinearLayout umpInputContainer,
      @NonNull AutoLinearLayout umpNumberLayoutDelete,
      @NonNull AutoLinearLayout umpNumberLayoutEight,
      @NonNull AutoLinearLayout umpNumberLayoutFive,
      @NonNull AutoLinearLayout umpNumberLayoutFour, @NonNull AutoLinearLayout umpNumberLayoutNine,
      @NonNull AutoLinearLayout umpNumberLayoutOne, @NonNull AutoLinearLayout umpNumberLayoutSeven,
      @NonNull AutoLinearLayout umpNumberLayoutSix,
      @NonNull AutoLinearLayout umpNumberLayoutThree, @NonNull AutoLinearLayout umpNumberLayoutTwo,
      @NonNull AutoLinearLayout umpNumberLayoutZero, @NonNull ImageView umpVerifyBgMain,
      @NonNull ImageView umpVerifyIcClose, @NonNull View umpVerifyInputLine,
      @NonNull UmpInputTextView umpVerifyInputTxt,
      @NonNull AutoRelativeLayout umpVerifyLandscapeOrientationLayout,
      @NonNull AutoTextView umpVerifyTxtContent, @NonNull AutoTextView umpVerifyTxtTips,
      @NonNull AutoStrokeTextView umpVerifyTxtTitle) {
    this.rootView = rootView;
    this.alBtnContainer = alBtnContainer;
    this.umpInputContainer = umpInputContainer;
    this.umpNumberLayoutDelete = umpNumberLayoutDelete;
    this.umpNumberLayoutEight = umpNumberLayoutEight;
    this.umpNumberLayoutFive = umpNumberLayoutFive;
    this.umpNumberLayoutFour = umpNumberLayoutFour;
    this.umpNumberLayoutNine = umpNumberLayoutNine;
    this.umpNumberLayoutOne = umpNumberLayoutOne;
    this.umpNumberLayoutSeven = umpNumberLayoutSeven;
    this.umpNumberLayoutSix = umpNumberLayoutSix;
    this.umpNumberLayoutThree = umpNumberLayoutThree;
    this.umpNumberLayoutTwo = umpNumberLayoutTwo;
    this.umpNumberLayoutZero = umpNumberLayoutZero;
    this.umpVerifyBgMain = umpVerifyBgMain;
    this.umpVerifyIcClose = umpVerifyIcClose;
    this.umpVerifyInputLine = umpVerifyInputLine;
    this.umpVerifyInputTxt = umpVerifyInputTxt;
    this.umpVerifyLandscapeOrientationLayout = umpVerifyLandscapeOrientationLayout;
    this.umpVerifyTxtContent = umpVerifyTxtContent;
    this.umpVerifyTxtTips = umpVerifyTxtTips;
    this.umpVerifyTxtTitle = umpVerifyTxtTitle;
  }

  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes from XML are ignored, and the returned view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the inflated root rather than the parent. Passing the parent
    // still gives the root layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.ump_verify_landscape_layout_age_input, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyLandscapeLayoutAgeInputBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Labeled block: breaking out skips the return and falls through to the throw after the block.
    // id is set before each lookup, so it holds the one that failed.
    missingId: {
      id = R.id.alBtnContainer;
      AutoRelativeLayout alBtnContainer = (AutoRelativeLayout) rootView.findViewById(id);
      if (alBtnContainer == null) {
        break missingId;
      }

      id = R.id.umpInputContainer;
      AutoLinearLayout umpInputContainer = (AutoLinearLayout) rootView.findViewById(id);
      if (umpInputContainer == null) {
        break missingId;
      }

      // The digit layouts are looked up in alphabetical name order, not numeric order. This only
      // affects which id is reported when several are absent.
      id = R.id.umpNumberLayoutDelete;
      AutoLinearLayout umpNumberLayoutDelete = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutDelete == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutEight;
      AutoLinearLayout umpNumberLayoutEight = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutEight == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFive;
      AutoLinearLayout umpNumberLayoutFive = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutFive == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutFour;
      AutoLinearLayout umpNumberLayoutFour = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutFour == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutNine;
      AutoLinearLayout umpNumberLayoutNine = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutNine == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutOne;
      AutoLinearLayout umpNumberLayoutOne = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutOne == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutSeven;
      AutoLinearLayout umpNumberLayoutSeven = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutSeven == null) {
        break missingId;
      }

      // Example: if both umpNumberLayoutSix and umpNumberLayoutZero are missing, this break fires
      // first, so the message names umpNumberLayoutSix even though zero is also absent.
      id = R.id.umpNumberLayoutSix;
      AutoLinearLayout umpNumberLayoutSix = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutSix == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutThree;
      AutoLinearLayout umpNumberLayoutThree = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutThree == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutTwo;
      AutoLinearLayout umpNumberLayoutTwo = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutTwo == null) {
        break missingId;
      }

      id = R.id.umpNumberLayoutZero;
      AutoLinearLayout umpNumberLayoutZero = (AutoLinearLayout) rootView.findViewById(id);
      if (umpNumberLayoutZero == null) {
        break missingId;
      }

      id = R.id.ump_verify_bg_main;
      ImageView umpVerifyBgMain = (ImageView) rootView.findViewById(id);
      if (umpVerifyBgMain == null) {
        break missingId;
      }

      id = R.id.ump_verify_ic_close;
      ImageView umpVerifyIcClose = (ImageView) rootView.findViewById(id);
      if (umpVerifyIcClose == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_line;
      View umpVerifyInputLine = rootView.findViewById(id);
      if (umpVerifyInputLine == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt;
      // findViewById returns the first match in rootView or its descendants. A view of another
      // class here throws ClassCastException before the null check runs.
      UmpInputTextView umpVerifyInputTxt = (UmpInputTextView) rootView.findViewById(id);
      if (umpVerifyInputTxt == null) {
        break missingId;
      }

      // id is not updated for this step because the root is always present and cannot cause a
      // break. This cast throws ClassCastException before the later root cast in the return if the
      // root is not an AutoRelativeLayout.
      AutoRelativeLayout umpVerifyLandscapeOrientationLayout = (AutoRelativeLayout) rootView;

      id = R.id.ump_verify_txt_content;
      AutoTextView umpVerifyTxtContent = (AutoTextView) rootView.findViewById(id);
      if (umpVerifyTxtContent == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_tips;
      AutoTextView umpVerifyTxtTips = (AutoTextView) rootView.findViewById(id);
      if (umpVerifyTxtTips == null) {
        break missingId;
      }

      id = R.id.ump_verify_txt_title;
      // Last lookup; reaching the return below means all twenty children were found.
      AutoStrokeTextView umpVerifyTxtTitle = (AutoStrokeTextView) rootView.findViewById(id);
      if (umpVerifyTxtTitle == null) {
        break missingId;
      }

      // The same rootView is passed twice: first as the private root and again as
      // umpVerifyLandscapeOrientationLayout.
      return new UmpVerifyLandscapeLayoutAgeInputBinding((AutoRelativeLayout) rootView,
          alBtnContainer, umpInputContainer, umpNumberLayoutDelete, umpNumberLayoutEight,
          umpNumberLayoutFive, umpNumberLayoutFour, umpNumberLayoutNine, umpNumberLayoutOne,
          umpNumberLayoutSeven, umpNumberLayoutSix, umpNumberLayoutThree, umpNumberLayoutTwo,
          umpNumberLayoutZero, umpVerifyBgMain, umpVerifyIcClose, umpVerifyInputLine,
          umpVerifyInputTxt, umpVerifyLandscapeOrientationLayout, umpVerifyTxtContent,
          umpVerifyTxtTips, umpVerifyTxtTitle);
    }
    // getResourceName returns the full package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
