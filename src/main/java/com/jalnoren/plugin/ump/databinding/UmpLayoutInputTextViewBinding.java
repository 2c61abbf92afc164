/*
 * Binds the views of the ump_layout_input_text_view layout to typed fields: four text views and
 * four line views under a linear-layout root. Both inflate overloads end in bind, and callers may
 * also call bind directly on a view that is already inflated. bind resolves every child by id
 * once, so later code reads the fields instead of searching the tree again. If any child is
 * absent, it throws a NullPointerException that names the first absent id.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.ump.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class UmpLayoutInputTextViewBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoTextView inputText1;

  @NonNull
  public final AutoTextView inputText2;

  @NonNull
  public final AutoTextView inputText3;

  @NonNull
  public final AutoTextView inputText4;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  private UmpLayoutInputTextViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView inputText1, @NonNull AutoTextView inputText2,
      @NonNull AutoTextView inputText3, @NonNull AutoTextView inputText4,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4) {
    this.rootView = rootView;
    this.inputText1 = inputText1;
    this.inputText2 = inputText2;
    this.inputText3 = inputText3;
    this.inputText4 = inputText4;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
  }

  @NonNull
  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are ignored and the returned view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root itself, not the parent. The parent is
    // still passed so the root gets layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.ump_layout_input_text_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpLayoutInputTextViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The label lets any failed lookup jump past the return to the throw below, with id still
    // holding the id that was just tried.
    missingId: {
      id = R.id.ump_verify_input_txt_1;
      // findViewById searches rootView and its descendants. A view of another class under this id
      // makes the cast throw ClassCastException before the null check is reached.
      AutoTextView inputText1 = (AutoTextView) rootView.findViewById(id);
      if (inputText1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_2;
      AutoTextView inputText2 = (AutoTextView) rootView.findViewById(id);
      if (inputText2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_3;
      AutoTextView inputText3 = (AutoTextView) rootView.findViewById(id);
      if (inputText3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_4;
      AutoTextView inputText4 = (AutoTextView) rootView.findViewById(id);
      if (inputText4 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ump_verify_input_txt_line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      return new UmpLayoutInputTextViewBinding((AutoLinearLayout) rootView, inputText1, inputText2,
          inputText3, inputText4, line1, line2, line3, line4);
    }
    // For example, if only the fourth line view is absent, id equals
    // R.id.ump_verify_input_txt_line4 here, and the message ends with that resource's full name in
    // package:id/ump_verify_input_txt_line4 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
