/*
 * Binds the views of layout wonder_verify_activity_multi_spe to typed final fields, so callers
 * need no findViewById calls or casts. Callers either call inflate, which builds the layout and
 * then hands its root to bind, or call bind directly on a root inflated elsewhere. bind looks up
 * every required child in a fixed order and builds an instance only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The root must itself be
 * an AutoRelativeLayout, because it is cast rather than looked up and is stored twice, as rootView
 * and verifyRoot.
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

public final class VerifyMultiSpeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind stores this same object in verifyRoot as well.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivMulti;

  @NonNull
  public final ImageView number4;

  @NonNull
  public final ImageView number6;

  @NonNull
  public final ImageView number8;

  @NonNull
  public final ImageView questionNumber1;

  @NonNull
  public final ImageView questionNumber2;

  @NonNull
  public final ImageView userResult1;

  @NonNull
  public final ImageView userResult2;

  /**
   * First of ten AutoLinearLayout children, verifyAnswerNumber0 through verifyAnswerNumber9, each
   * with its own required id, so a layout missing any one of them fails bind.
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
   * Not found by id: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final AutoRelativeLayout verifyRoot;

  @NonNull
  public final AutoStrokeTextView verifyTitle;

  /**
   * Stores the arguments as given, with no null checks. Argument order must match this parameter
   * list exactly, and bind passes them in that order.
   */
  public VerifyMultiSpeBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivMulti,
      @NonNull ImageView number4, @NonNull ImageView number6, @NonNull ImageView number8,
      @NonNull ImageView questionNumber1, @NonNull ImageView questionNumber2,
      @NonNull ImageView userResult1, @NonNull ImageView userResult2,
      @NonNull AutoLinearLayout verifyAnswerNumber0,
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
    this.number4 = number4;
    this.number6 = number6;
    this.number8 = number8;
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
    // Satisfies the ViewBinding contract by returning the root typed as a plain View for generic
    // callers.
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    // Returns the same object as getRoot, but typed as AutoRelativeLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static VerifyMultiSpeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyMultiSpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attachment is wanted, so the parent can supply
    // layout params while the root is added by hand below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.wonder_verify_activity_multi_spe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout missing a required child throws only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static VerifyMultiSpeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below. id is
    // assigned before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view, so only one id is ever
      // reported even when several are absent.
      id = R.id.ivMulti;
      ImageView ivMulti = ViewBindings.findChildViewById(rootView, id);
      if (ivMulti == null) {
        break missingId;
      }

      // number4, number6 and number8 are required here too, so this layout must declare all three
      // ids.
      id = R.id.number4;
      ImageView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number6;
      ImageView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number8;
      ImageView number8 = ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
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

      // The root fills verifyRoot by a cast with no null check. A root that is not an
      // AutoRelativeLayout throws ClassCastException here rather than the missing-id
      // NullPointerException.
      AutoRelativeLayout verifyRoot = (AutoRelativeLayout) rootView;

      id = R.id.verify_title;
      AutoStrokeTextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the second cast of the same root
      // supplies rootView.
      return new VerifyMultiSpeBinding((AutoRelativeLayout) rootView, ivMulti, number4, number6,
          number8, questionNumber1, questionNumber2, userResult1, userResult2, verifyAnswerNumber0,
          verifyAnswerNumber1, verifyAnswerNumber2, verifyAnswerNumber3, verifyAnswerNumber4,
          verifyAnswerNumber5, verifyAnswerNumber6, verifyAnswerNumber7, verifyAnswerNumber8,
          verifyAnswerNumber9, verifyContentView, verifyIdClose, verifyRoot, verifyTitle);
    }
    // Converts the numeric id into its resource name for the message. For example, if
    // verify_answer_number3 is the first absent view, id still equals R.id.verify_answer_number3
    // and the message ends with a name of the form package:id/verify_answer_number3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
