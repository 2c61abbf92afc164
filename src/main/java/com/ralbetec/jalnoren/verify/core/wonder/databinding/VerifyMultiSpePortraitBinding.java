/*
 * Binds the views of layout wonder_verify_activity_multi_spe_portrait to typed final fields. It
 * follows the same inflate-then-bind path as VerifyMultiSpeBinding but has no number4, number6 or
 * number8 views, so this layout need not declare those ids. inflate creates the view tree and
 * hands its root to bind, and bind can also be called on a root inflated elsewhere. bind resolves
 * each required child in a fixed order and returns a new instance only if all exist; otherwise it
 * throws a NullPointerException that names the first missing id. The root must be an
 * AutoRelativeLayout, since it is cast and kept both as rootView and as verifyRoot.
 */
package com.ralbetec.jalnoren.verify.core.wonder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.core.wonder.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * All fields are final and assigned once. Instances from bind hold only views that were found,
 * while the constructor itself accepts whatever it is given.
 */
public final class VerifyMultiSpePortraitBinding implements ViewBinding {
  /**
   * Same object as verifyRoot whenever the instance comes from bind.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivMulti;

  @NonNull
  public final ImageView questionNumber1;

  @NonNull
  public final ImageView questionNumber2;

  @NonNull
  public final ImageView userResult1;

  @NonNull
  public final ImageView userResult2;

  /**
   * verifyAnswerNumber0 to verifyAnswerNumber9 are ten independent required children; removing any
   * one of their ids from the layout makes bind throw.
   */
  @NonNull
  public final AutoLinearLayout verifyAnswerNumber0;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber1;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber2;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber3;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber4;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber5;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber6;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber7;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber8;

  @NonNull
  public final AutoLinearLayout verifyAnswerNumber9;

  @NonNull
  public final AutoRelativeLayout verifyContentView;

  @NonNull
  public final ImageView verifyIdClose;

  /**
   * Filled from the root by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final AutoRelativeLayout verifyRoot;

  @NonNull
  public final AutoStrokeTextView verifyTitle;

  public VerifyMultiSpePortraitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivMulti, @NonNull ImageView questionNumber1,
      @NonNull ImageView questionNumber2, @NonNull ImageView userResult1,
      @NonNull ImageView userResult2, @NonNull AutoLinearLayout verifyAnswerNumber0,
      @NonNull AutoLinearLayout verifyAnswerNumber1,
      @NonNull AutoLinearLayout verifyAnswerNumber2,
      @NonNull AutoLinearLayout verifyAnswerNumber3,
      @NonNull AutoLinearLayout verifyAnswerNumber4,
      @NonNull AutoLinearLayout verifyAnswerNumber5,
      @NonNull AutoLinearLayout verifyAnswerNumber6,
      @NonNull AutoLinearLayout verifyAnswerNumber7,
      @NonNull AutoLinearLayout verifyAnswerNumber8,
      @NonNull AutoLinearLayout verifyAnswerNumber9,
      @NonNull AutoRelativeLayout verifyContentView, @NonNull ImageView verifyIdClose,
      @NonNull AutoRelativeLayout verifyRoot, @NonNull AutoStrokeTextView verifyTitle) {
    this.rootView = rootView;
    this.ivMulti = ivMulti;
    this.questionNumber1 = questionNumber1;
    this.questionNumber2 = questionNumber2;
    this.userResult1 = userResult1;
    this.userResult2 = userResult2;
    this.verifyAnswerNumber0 = verifyAnswerNumber0;
    this.verifyAnswerNumber1 = verifyAnswerNumber1;
    this.verifyAnswerNumber2 = verifyAnswerNumber2;
    this.verifyAnswerNumber3 = verifyAnswerNumber3;
    this.verifyAnswerNumber4 = verifyAnswerNumber4;
    this.verifyAnswerNumber5 = verifyAnswerNumber5;
    this.verifyAnswerNumber6 = verifyAnswerNumber6;
    this.verifyAnswerNumber7 = verifyAnswerNumber7;
    this.verifyAnswerNumber8 = verifyAnswerNumber8;
    this.verifyAnswerNumber9 = verifyAnswerNumber9;
    this.verifyContentView = verifyContentView;
    this.verifyIdClose = verifyIdClose;
    this.verifyRoot = verifyRoot;
    this.verifyTitle = verifyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Gives generic ViewBinding access to the root as a plain View.
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    // Returns the same root typed as AutoRelativeLayout to spare callers a cast.
    return rootView;
  }

  @NonNull
  public static VerifyMultiSpePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyMultiSpePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, never for attaching, so the root is added
    // explicitly below. With attachToParent true, a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.wonder_verify_activity_multi_spe_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a layout missing a required child still
    // leaves the root attached when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static VerifyMultiSpePortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the last value
    // assigned, which is the id whose lookup just failed.
    missingId: {
      // ivMulti is checked first. The order of these lookups decides which id is named when
      // several are missing.
      id = R.id.ivMulti;
      ImageView ivMulti = ViewBindings.findChildViewById(rootView, id);
      if (ivMulti == null) {
        break missingId;
      }

      id = R.id.question_number1;
      ImageView questionNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber1 == null) {
        break missingId;
      }

      id = R.id.question_number2;
      ImageView questionNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber2 == null) {
        break missingId;
      }

      id = R.id.user_result1;
      ImageView userResult1 = ViewBindings.findChildViewById(rootView, id);
      if (userResult1 == null) {
        break missingId;
      }

      id = R.id.user_result2;
      ImageView userResult2 = ViewBindings.findChildViewById(rootView, id);
      if (userResult2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number0;
      AutoLinearLayout verifyAnswerNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber0 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number1;
      AutoLinearLayout verifyAnswerNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number2;
      AutoLinearLayout verifyAnswerNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number3;
      AutoLinearLayout verifyAnswerNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber3 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number4;
      AutoLinearLayout verifyAnswerNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber4 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number5;
      AutoLinearLayout verifyAnswerNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber5 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number6;
      AutoLinearLayout verifyAnswerNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber6 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number7;
      AutoLinearLayout verifyAnswerNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber7 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number8;
      AutoLinearLayout verifyAnswerNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber8 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number9;
      AutoLinearLayout verifyAnswerNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (verifyAnswerNumber9 == null) {
        break missingId;
      }

      id = R.id.verify_content_view;
      AutoRelativeLayout verifyContentView = ViewBindings.findChildViewById(rootView, id);
      if (verifyContentView == null) {
        break missingId;
      }

      id = R.id.verify_id_close;
      ImageView verifyIdClose = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdClose == null) {
        break missingId;
      }

      // No lookup and no null check happen here: a root that is not an AutoRelativeLayout fails at
      // this cast with ClassCastException.
      AutoRelativeLayout verifyRoot = (AutoRelativeLayout) rootView;

      id = R.id.verify_title;
      AutoStrokeTextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the root is cast again to supply
      // rootView.
      return new VerifyMultiSpePortraitBinding((AutoRelativeLayout) rootView, ivMulti,
          questionNumber1, questionNumber2, userResult1, userResult2, verifyAnswerNumber0,
          verifyAnswerNumber1, verifyAnswerNumber2, verifyAnswerNumber3, verifyAnswerNumber4,
          verifyAnswerNumber5, verifyAnswerNumber6, verifyAnswerNumber7, verifyAnswerNumber8,
          verifyAnswerNumber9, verifyContentView, verifyIdClose, verifyRoot, verifyTitle);
    }
    // Converts the failing id to its resource name. For example, a missing verify_title gives a
    // message ending in a name of the form package:id/verify_title, so callers see an exception
    // instead of receiving a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
