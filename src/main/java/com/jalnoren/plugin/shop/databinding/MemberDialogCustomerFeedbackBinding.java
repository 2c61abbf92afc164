/*
 * Binds the member customer feedback dialog layout to typed fields: inflate builds the view tree
 * from R.layout.member_dialog_customer_feedback and hands it to bind, which looks up each required
 * child by id. bind either returns a binding holding all of them or throws naming the first
 * missing id, and it casts the root, so the layout root must be an AutoRelativeLayout.
 */
package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.shop.R;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberDialogCustomerFeedbackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Fields map in declaration order to etContact, etDes, ivClose, rlContact, rlDes, tvNumberWords
   * and tvSubmit; each is non-null once bind returns.
   */
  @NonNull
  public final AutoEditText contactInput;

  @NonNull
  public final AutoEditText desInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AutoLinearLayout contactLayout;

  @NonNull
  public final AutoLinearLayout desLayout;

  @NonNull
  public final AutoTextView wordCountView;

  @NonNull
  public final AutoTextView submitView;

  private MemberDialogCustomerFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText contactInput, @NonNull AutoEditText desInput,
      @NonNull ImageView closeButton, @NonNull AutoLinearLayout contactLayout,
      @NonNull AutoLinearLayout desLayout, @NonNull AutoTextView wordCountView,
      @NonNull AutoTextView submitView) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.desInput = desInput;
    this.closeButton = closeButton;
    this.contactLayout = contactLayout;
    this.desLayout = desLayout;
    this.wordCountView = wordCountView;
    this.submitView = submitView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view tree: with no parent given, the inflater applies no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; the parent is still passed so its layout params apply, and the
    // view is added by hand afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the reported id is the first
      // one checked, e.g. with etDes and ivClose both absent the error names etDes.
      id = R.id.etContact;
      AutoEditText contactInput = rootView.findViewById(id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.etDes;
      AutoEditText desInput = rootView.findViewById(id);
      if (desInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rlContact;
      AutoLinearLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout desLayout = rootView.findViewById(id);
      if (desLayout == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView wordCountView = rootView.findViewById(id);
      if (wordCountView == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AutoTextView submitView = rootView.findViewById(id);
      if (submitView == null) {
        break missingId;
      }

      return new MemberDialogCustomerFeedbackBinding((AutoRelativeLayout) rootView, contactInput,
          desInput, closeButton, contactLayout, desLayout, wordCountView, submitView);
    }
    // Reached only via break, with id holding the failing lookup's id; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
