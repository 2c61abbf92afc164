/*
 * Binds the verify_activity_test layout to typed view references. inflate builds the layout, and
 * bind then looks up each of 24 required views by id in a fixed order. The first missing view ends
 * the labelled block and throws a NullPointerException that names that resource. When every view
 * is found, they and the root, cast to AutoRelativeLayout, go to the private constructor, whose
 * final fields keep them. The views are a close control, a title, two question images, two
 * user-result images and six result rows, each row being a layout with two number images.
 */
package com.jalnoren.plugin.googleverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.googleverify.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VerifyActivityTestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind requires it to be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Close control, typed only as View, so any widget carrying the close id satisfies bind.
   */
  @NonNull
  public final View close;

  /**
   * Two image slots for the question, found under question_number1 and question_number2.
   */
  @NonNull
  public final ImageView questionNumber1;

  @NonNull
  public final ImageView questionNumber2;

  /**
   * Container for the first of six result rows; each row N has resultNLayout plus resultNNumber1
   * and resultNNumber2, looked up under the matching resultN ids.
   */
  @NonNull
  public final AutoLinearLayout result1Layout;

  @NonNull
  public final ImageView result1Number1;

  @NonNull
  public final ImageView result1Number2;

  @NonNull
  public final AutoLinearLayout result2Layout;

  @NonNull
  public final ImageView result2Number1;

  @NonNull
  public final ImageView result2Number2;

  @NonNull
  public final AutoLinearLayout result3Layout;

  @NonNull
  public final ImageView result3Number1;

  @NonNull
  public final ImageView result3Number2;

  @NonNull
  public final AutoLinearLayout result4Layout;

  @NonNull
  public final ImageView result4Number1;

  @NonNull
  public final ImageView result4Number2;

  @NonNull
  public final AutoLinearLayout result5Layout;

  @NonNull
  public final ImageView result5Number1;

  @NonNull
  public final ImageView result5Number2;

  @NonNull
  public final AutoLinearLayout result6Layout;

  @NonNull
  public final ImageView result6Number1;

  @NonNull
  public final ImageView result6Number2;

  /**
   * Found under the id title; the generic findViewById result is cast on assignment, so a
   * different widget type with that id fails with ClassCastException in bind.
   */
  @NonNull
  public final AutoTextView title;

  /**
   * Two user-result image slots, found under user_result1 and user_result2 as the last two
   * lookups.
   */
  @NonNull
  public final ImageView userResult1;

  @NonNull
  public final ImageView userResult2;

  private VerifyActivityTestBinding(@NonNull AutoRelativeLayout rootView, @NonNull View close,
      @NonNull ImageView questionNumber1, @NonNull ImageView questionNumber2,
      @NonNull AutoLinearLayout result1Layout, @NonNull ImageView result1Number1,
      @NonNull ImageView result1Number2, @NonNull AutoLinearLayout result2Layout,
      @NonNull ImageView result2Number1, @NonNull ImageView result2Number2,
      @NonNull AutoLinearLayout result3Layout, @NonNull ImageView result3Number1,
      @NonNull ImageView result3Number2, @NonNull AutoLinearLayout result4Layout,
      @NonNull ImageView result4Number1, @NonNull ImageView result4Number2,
      @NonNull AutoLinearLayout result5Layout, @NonNull ImageView result5Number1,
      @NonNull ImageView result5Number2, @NonNull AutoLinearLayout result6Layout,
      @NonNull ImageView result6Number1, @NonNull ImageView result6Number2,
      @NonNull AutoTextView title, @NonNull ImageView userResult1, @NonNull ImageView userResult2) {
    this.root = rootView;
    this.close = close;
    this.questionNumber1 = questionNumber1;
    this.questionNumber2 = questionNumber2;
    this.result1Layout = result1Layout;
    this.result1Number1 = result1Number1;
    this.result1Number2 = result1Number2;
    this.result2Layout = result2Layout;
    this.result2Number1 = result2Number1;
    this.result2Number2 = result2Number2;
    this.result3Layout = result3Layout;
    this.result3Number1 = result3Number1;
    this.result3Number2 = result3Number2;
    this.result4Layout = result4Layout;
    this.result4Number1 = result4Number1;
    this.result4Number2 = result4Number2;
    this.result5Layout = result5Layout;
    this.result5Number1 = result5Number1;
    this.result5Number2 = result5Number2;
    this.result6Layout = result6Layout;
    this.result6Number1 = result6Number1;
    this.result6Number2 = result6Number2;
    this.title = title;
    this.userResult1 = userResult1;
    this.userResult2 = userResult2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    // Returns the same root view that bind received, without another lookup.
    return root;
  }

  @NonNull
  public static VerifyActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.verify_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares the lookup with bind, so layouts inflated here and views inflated elsewhere are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static VerifyActivityTestBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each null lookup breaks out of this block and skips the return. Lookups run in field order,
    // so a layout missing both close and title reports close.
    missingId: {
      id = R.id.close;
      View close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.question_number1;
      ImageView questionNumber1 = rootView.findViewById(id);
      if (questionNumber1 == null) {
        break missingId;
      }

      id = R.id.question_number2;
      ImageView questionNumber2 = rootView.findViewById(id);
      if (questionNumber2 == null) {
        break missingId;
      }

      id = R.id.result1_layout;
      AutoLinearLayout result1Layout = rootView.findViewById(id);
      if (result1Layout == null) {
        break missingId;
      }

      id = R.id.result1_number1;
      ImageView result1Number1 = rootView.findViewById(id);
      if (result1Number1 == null) {
        break missingId;
      }

      id = R.id.result1_number2;
      ImageView result1Number2 = rootView.findViewById(id);
      if (result1Number2 == null) {
        break missingId;
      }

      id = R.id.result2_layout;
      AutoLinearLayout result2Layout = rootView.findViewById(id);
      if (result2Layout == null) {
        break missingId;
      }

      id = R.id.result2_number1;
      ImageView result2Number1 = rootView.findViewById(id);
      if (result2Number1 == null) {
        break missingId;
      }

      id = R.id.result2_number2;
      ImageView result2Number2 = rootView.findViewById(id);
      if (result2Number2 == null) {
        break missingId;
      }

      id = R.id.result3_layout;
      AutoLinearLayout result3Layout = rootView.findViewById(id);
      if (result3Layout == null) {
        break missingId;
      }

      id = R.id.result3_number1;
      ImageView result3Number1 = rootView.findViewById(id);
      if (result3Number1 == null) {
        break missingId;
      }

      id = R.id.result3_number2;
      ImageView result3Number2 = rootView.findViewById(id);
      if (result3Number2 == null) {
        break missingId;
      }

      id = R.id.result4_layout;
      AutoLinearLayout result4Layout = rootView.findViewById(id);
      if (result4Layout == null) {
        break missingId;
      }

      id = R.id.result4_number1;
      ImageView result4Number1 = rootView.findViewById(id);
      if (result4Number1 == null) {
        break missingId;
      }

      id = R.id.result4_number2;
      ImageView result4Number2 = rootView.findViewById(id);
      if (result4Number2 == null) {
        break missingId;
      }

      id = R.id.result5_layout;
      AutoLinearLayout result5Layout = rootView.findViewById(id);
      if (result5Layout == null) {
        break missingId;
      }

      id = R.id.result5_number1;
      ImageView result5Number1 = rootView.findViewById(id);
      if (result5Number1 == null) {
        break missingId;
      }

      id = R.id.result5_number2;
      ImageView result5Number2 = rootView.findViewById(id);
      if (result5Number2 == null) {
        break missingId;
      }

      id = R.id.result6_layout;
      AutoLinearLayout result6Layout = rootView.findViewById(id);
      if (result6Layout == null) {
        break missingId;
      }

      id = R.id.result6_number1;
      ImageView result6Number1 = rootView.findViewById(id);
      if (result6Number1 == null) {
        break missingId;
      }

      id = R.id.result6_number2;
      ImageView result6Number2 = rootView.findViewById(id);
      if (result6Number2 == null) {
        break missingId;
      }

      id = R.id.title;
      AutoTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_result1;
      ImageView userResult1 = rootView.findViewById(id);
      if (userResult1 == null) {
        break missingId;
      }

      id = R.id.user_result2;
      ImageView userResult2 = rootView.findViewById(id);
      if (userResult2 == null) {
        break missingId;
      }

      // The cast requires rootView itself to be an AutoRelativeLayout; any other root type throws
      // ClassCastException here even when all the children exist.
      return new VerifyActivityTestBinding((AutoRelativeLayout) rootView, close, questionNumber1,
          questionNumber2, result1Layout, result1Number1, result1Number2, result2Layout,
          result2Number1, result2Number2, result3Layout, result3Number1, result3Number2,
          result4Layout, result4Number1, result4Number2, result5Layout, result5Number1,
          result5Number2, result6Layout, result6Number1, result6Number2, title, userResult1,
          userResult2);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
