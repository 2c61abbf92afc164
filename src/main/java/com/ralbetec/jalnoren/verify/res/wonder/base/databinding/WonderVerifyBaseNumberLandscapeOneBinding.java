/*
 * Holds typed references to the five answer images, one answer layout and five number layouts of
 * the wonder_verify_base_number_landscape_one layout. inflate adds that layout into a caller's
 * parent and hands the parent to bind. bind looks up every child by id and either builds the
 * binding or throws an exception naming the first id it could not find. Once built, the fields
 * never change, so callers read views straight from them instead of calling findViewById.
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
 * Every field is assigned once, in the constructor. The fields are non-null when built through
 * bind, because bind throws before construction if any lookup fails.
 */
public final class WonderVerifyBaseNumberLandscapeOneBinding implements ViewBinding {
  @NonNull
  public final View rootView;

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
   * The one answer layout is looked up as verify_answer_layout_1, next to verify_answer_number1
   * through verify_answer_number5.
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
   * Public, but it checks nothing itself; only going through bind guarantees that every argument
   * was found.
   */
  public WonderVerifyBaseNumberLandscapeOneBinding(@NonNull View rootView,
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
    // When the binding came from inflate, this returns the parent, since the layout was attached
    // into it.
    return rootView;
  }

  @NonNull
  public static WonderVerifyBaseNumberLandscapeOneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotations are not enforced at runtime, so this check turns a null parent into
    // a NullPointerException labelled parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why bind is given parent
    // rather than the inflater's return value.
    inflater.inflate(R.layout.wonder_verify_base_number_landscape_one, parent);
    return WonderVerifyBaseNumberLandscapeOneBinding.bind(parent);
  }

  @NonNull
  public static WonderVerifyBaseNumberLandscapeOneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Any break leaves id holding the resource that was just tried. Control then skips the return
    // and reaches the throw.
    missingId: {
      id = R.id.verify_answer_image_1;
      // findChildViewById searches beneath rootView, so rootView itself never counts as a match.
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

      // Reached only when all eleven lookups succeeded; they run in the order the fields are
      // declared.
      return new WonderVerifyBaseNumberLandscapeOneBinding(rootView, answerImage1, answerImage2,
          answerImage3, answerImage4, answerImage5, answerLayout1, answerNumber1, answerNumber2,
          answerNumber3, answerNumber4, answerNumber5);
    }
    // getResourceName gives the full package:type/name form. For example, if only the fifth image
    // is absent, the message names the verify_answer_image_5 entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
