/*
 * Holds typed references to the second answer set of the wonder_verify_base_number_landscape_two
 * layout: five images, one answer layout and five number layouts. inflate adds the layout into a
 * caller's parent and passes that parent to bind. bind resolves each child in declaration order
 * and throws, naming the first missing id, if any lookup fails. The field names repeat those of
 * the first landscape binding but are filled from a different id set, so code can handle either
 * binding the same way.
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
 * All fields are fixed at construction and are non-null when created through bind.
 */
public final class WonderVerifyBaseNumberLandscapeTwoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Despite its number, answerImage1 is bound from verify_answer_image_0. answerImage2 to
   * answerImage5 come from verify_answer_image_6 to verify_answer_image_9.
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
   * Filled from verify_answer_layout_2, not from an id ending in 1.
   */
  @NonNull
  public final AutoLinearLayout answerLayout1;

  /**
   * Mirrors the images: answerNumber1 reads verify_answer_number0, and answerNumber2 to
   * answerNumber5 read verify_answer_number6 to verify_answer_number9.
   */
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
   * Performs no lookups or checks; callers that want the missing-view check must use bind.
   */
  public WonderVerifyBaseNumberLandscapeTwoBinding(@NonNull View rootView,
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
    // After inflate this is the parent, because the layout's views were added into it.
    return rootView;
  }

  @NonNull
  public static WonderVerifyBaseNumberLandscapeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, because the NonNull annotation alone does not reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the views to it, so the following bind searches that
    // parent.
    inflater.inflate(R.layout.wonder_verify_base_number_landscape_two, parent);
    return WonderVerifyBaseNumberLandscapeTwoBinding.bind(parent);
  }

  @NonNull
  public static WonderVerifyBaseNumberLandscapeTwoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break here skips the constructor call and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.verify_answer_image_0;
      // Each lookup searches the children of rootView, not rootView itself.
      ImageView answerImage1 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_6;
      ImageView answerImage2 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_7;
      ImageView answerImage3 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage3 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_8;
      ImageView answerImage4 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage4 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_9;
      ImageView answerImage5 = ViewBindings.findChildViewById(rootView, id);
      if (answerImage5 == null) {
        break missingId;
      }

      id = R.id.verify_answer_layout_2;
      AutoLinearLayout answerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number0;
      AutoLinearLayout answerNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber1 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number6;
      AutoLinearLayout answerNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number7;
      AutoLinearLayout answerNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber3 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number8;
      AutoLinearLayout answerNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber4 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number9;
      AutoLinearLayout answerNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (answerNumber5 == null) {
        break missingId;
      }

      // Only reached after all eleven views were found.
      return new WonderVerifyBaseNumberLandscapeTwoBinding(rootView, answerImage1, answerImage2,
          answerImage3, answerImage4, answerImage5, answerLayout1, answerNumber1, answerNumber2,
          answerNumber3, answerNumber4, answerNumber5);
    }
    // Example: if verify_answer_number7 is absent, the earlier lookups pass, id keeps that
    // resource, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
