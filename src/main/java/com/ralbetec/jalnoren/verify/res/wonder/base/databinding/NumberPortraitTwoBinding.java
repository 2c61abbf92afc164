/*
 * Holds typed references to the views of the wonder_verify_base_number_portrait_two layout: five
 * ImageViews and six AutoLinearLayouts, each looked up by a fixed resource id under one root view.
 * inflate puts the layout into a caller-supplied parent and then binds against that parent. bind
 * is the only path that checks the references, looking each id up in a fixed order and failing on
 * the first absent view. After construction the fields never change, so callers read them
 * directly.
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
 * Implements ViewBinding so getRoot exposes the view that was bound; every field is final and is
 * set once by the constructor.
 */
public final class NumberPortraitTwoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  @NonNull
  public final AutoLinearLayout answerLayout2;

  @NonNull
  public final AutoLinearLayout number0Layout;

  @NonNull
  public final AutoLinearLayout number6Layout;

  @NonNull
  public final AutoLinearLayout number7Layout;

  @NonNull
  public final AutoLinearLayout number8Layout;

  @NonNull
  public final AutoLinearLayout number9Layout;

  /**
   * Stores its arguments without any null checks, so only instances built by bind are known to
   * hold eleven non-null views.
   */
  public NumberPortraitTwoBinding(@NonNull View rootView, @NonNull ImageView image0,
      @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8,
      @NonNull ImageView image9, @NonNull AutoLinearLayout answerLayout2,
      @NonNull AutoLinearLayout number0Layout, @NonNull AutoLinearLayout number6Layout,
      @NonNull AutoLinearLayout number7Layout, @NonNull AutoLinearLayout number8Layout,
      @NonNull AutoLinearLayout number9Layout) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.answerLayout2 = answerLayout2;
    this.number0Layout = number0Layout;
    this.number6Layout = number6Layout;
    this.number7Layout = number7Layout;
    this.number8Layout = number8Layout;
    this.number9Layout = number9Layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that was passed to bind; after inflate this is the caller's parent, not the
    // layout's own top view.
    return rootView;
  }

  @NonNull
  public static NumberPortraitTwoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with "parent" as the message, so nothing is inflated when
    // there is no container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater attaches the inflated views to parent, so bind(parent)
    // on the next line finds them as its children.
    inflater.inflate(R.layout.wonder_verify_base_number_portrait_two, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberPortraitTwoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose view
    // was not found.
    int id;
    missingId: {
      id = R.id.verify_answer_image_0;
      // Searches below rootView for the id; a null result breaks out at once, so later ids are not
      // looked up.
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.verify_answer_image_9;
      ImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.verify_answer_layout_2;
      AutoLinearLayout answerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout2 == null) {
        break missingId;
      }

      id = R.id.verify_answer_number0;
      AutoLinearLayout number0Layout = ViewBindings.findChildViewById(rootView, id);
      if (number0Layout == null) {
        break missingId;
      }

      id = R.id.verify_answer_number6;
      AutoLinearLayout number6Layout = ViewBindings.findChildViewById(rootView, id);
      if (number6Layout == null) {
        break missingId;
      }

      id = R.id.verify_answer_number7;
      AutoLinearLayout number7Layout = ViewBindings.findChildViewById(rootView, id);
      if (number7Layout == null) {
        break missingId;
      }

      id = R.id.verify_answer_number8;
      AutoLinearLayout number8Layout = ViewBindings.findChildViewById(rootView, id);
      if (number8Layout == null) {
        break missingId;
      }

      id = R.id.verify_answer_number9;
      AutoLinearLayout number9Layout = ViewBindings.findChildViewById(rootView, id);
      if (number9Layout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new NumberPortraitTwoBinding(rootView, image0, image6, image7, image8, image9,
          answerLayout2, number0Layout, number6Layout, number7Layout, number8Layout, number9Layout);
    }
    // Converts the numeric id into its resource name for the message; if verify_answer_number7
    // were absent, the exception would name that id, and because lookups run in order the first
    // absent view is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
