/*
 * Holds typed references to the answer images, the answer layout and the number layouts of the
 * wonder_verify_base_number_portrait_one layout. It uses the same eleven ids as the first
 * landscape binding. inflate attaches the layout to a caller's parent and passes that parent to
 * bind. bind finds each child in turn and builds the binding, or throws as soon as one id is
 * missing. Because the fields and ids match the first landscape binding, code written against
 * either one reads the same named views.
 */
package com.ralbetec.jalnoren.verify.res.wonder.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.verify.res.wonder.base.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * Every field is set once in the constructor and is non-null when built through bind.
 */
public final class WonderVerifyBasePortraitOneBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The five images map in order to verify_answer_image_1 through verify_answer_image_5.
   */
  @NonNull
  public final ImageView answerImage1;

  @NonNull
  public final ImageView answerImage2;

  @NonNull
  public final ImageView answerImage3;

  @NonNull
  public final ImageView answerImage4;

  @NonNull
  public final ImageView answerImage5;

  /**
   * Found under verify_answer_layout_1; the five number layouts follow as verify_answer_number1 to
   * verify_answer_number5.
   */
  @NonNull
  public final AutoLinearLayout answerLayout1;

  @NonNull
  public final AutoLinearLayout answerNumber1;

  @NonNull
  public final AutoLinearLayout answerNumber2;

  @NonNull
  public final AutoLinearLayout answerNumber3;

  @NonNull
  public final AutoLinearLayout answerNumber4;

  @NonNull
  public final AutoLinearLayout answerNumber5;

  /**
   * Stores its arguments without checking them; bind is the path that guarantees all of them
   * exist.
   */
  public WonderVerifyBasePortraitOneBinding(@NonNull View rootView,
      @NonNull ImageView answerImage1, @NonNull ImageView answerImage2,
      @NonNull ImageView answerImage3, @NonNull ImageView answerImage4,
      @NonNull ImageView answerImage5, @NonNull AutoLinearLayout answerLayout1,
      @NonNull AutoLinearLayout answerNumber1, @NonNull AutoLinearLayout answerNumber2,
      @NonNull AutoLinearLayout answerNumber3, @NonNull AutoLinearLayout answerNumber4,
      @NonNull AutoLinearLayout answerNumber5) {
    this.rootView = rootView;
    this.answerImage1 = answerImage1;
    this.answerImage2 = answerImage2;
    this.answerImage3 = answerImage3;
    this.answerImage4 = answerImage4;
    this.answerImage5 = answerImage5;
    this.answerLayout1 = answerLayout1;
    this.answerNumber1 = answerNumber1;
    this.answerNumber2 = answerNumber2;
    this.answerNumber3 = answerNumber3;
    this.answerNumber4 = answerNumber4;
    this.answerNumber5 = answerNumber5;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For a binding made by inflate, this is the parent that received the layout.
    return rootView;
  }

  @NonNull
  public static WonderVerifyBasePortraitOneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is only an annotation, so a null parent is rejected here explicitly instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as root the views are attached immediately, which is why bind receives parent.
    inflater.inflate(R.layout.wonder_verify_base_number_portrait_one, parent);
    return WonderVerifyBasePortraitOneBinding.bind(parent);
  }

  @NonNull
  public static WonderVerifyBasePortraitOneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block with id set is the only way to reach the exception below.
    missingId: {
      id = R.id.verify_answer_image_1;
      // The search runs over descendants of rootView; rootView's own id is never matched.
      ImageView answerImage1 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_2;
      ImageView answerImage2 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_3;
      ImageView answerImage3 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage3 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_4;
      ImageView answerImage4 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage4 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_5;
      ImageView answerImage5 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage5 == null) {
        break missingId;
      }

      id = R.id.verify_answer_layout_1;
      AutoLinearLayout answerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number1;
      AutoLinearLayout answerNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number2;
      AutoLinearLayout answerNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number3;
      AutoLinearLayout answerNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber3 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number4;
      AutoLinearLayout answerNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber4 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number5;
      AutoLinearLayout answerNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber5 == null) {
        break missingId;
      }

      // Reached only after all eleven views were found, so none of the arguments is null.
      return new WonderVerifyBasePortraitOneBinding(rootView, answerImage1, answerImage2,
          answerImage3, answerImage4, answerImage5, answerLayout1, answerNumber1, answerNumber2,
          answerNumber3, answerNumber4, answerNumber5);
    }
    // The full resource name of the first missing view goes into the message. For example, a
    // missing verify_answer_layout_1 stops the search before any number layout is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
