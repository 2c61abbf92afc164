/*
 * Binds R.layout.shop_dialog_feedback to eleven typed child views plus its AutoRelativeLayout
 * root. inflate creates the tree and delegates to bind, which looks each required id up in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * resource. GoogleFeedbackDialog loads the same layout and finds these ids directly with
 * findViewById.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ShopDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Field to id mapping: contactInput etContact, desInput etDes, closeButton ivClose, buttonLayout
   * llBtn, contentLayout llContent, emailLayout llEmail, desLayout llDes, submitButton tvBtn,
   * countView tvCount, titleView tvTitle, topView viewTop.
   */
  @NonNull
  public final AutoEditText contactInput;

  @NonNull
  public final AutoEditText desInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final DialogButtonLayout buttonLayout;

  @NonNull
  public final AutoLinearLayout contentLayout;

  @NonNull
  public final AutoLinearLayout emailLayout;

  @NonNull
  public final AutoLinearLayout desLayout;

  @NonNull
  public final AutoStrokeTextView submitButton;

  @NonNull
  public final AutoTextView countView;

  @NonNull
  public final AutoTextView titleView;

  /**
   * Typed as plain View, so bind accepts any view class at viewTop.
   */
  @NonNull
  public final View topView;

  private ShopDialogFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText contactInput, @NonNull AutoEditText desInput,
      @NonNull ImageView closeButton, @NonNull DialogButtonLayout buttonLayout,
      @NonNull AutoLinearLayout contentLayout, @NonNull AutoLinearLayout emailLayout,
      @NonNull AutoLinearLayout desLayout, @NonNull AutoStrokeTextView submitButton,
      @NonNull AutoTextView countView, @NonNull AutoTextView titleView, @NonNull View topView) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.desInput = desInput;
    this.closeButton = closeButton;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.emailLayout = emailLayout;
    this.desLayout = desLayout;
    this.submitButton = submitButton;
    this.countView = countView;
    this.titleView = titleView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless and unattached; the caller is left to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // searches and casts; attaching via addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDialogFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookup order differs from the field order (llDes is checked before llEmail), and it
      // alone decides which id is reported when several are missing: with llEmail and tvTitle both
      // absent, the error names llEmail.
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

      id = R.id.llBtn;
      DialogButtonLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llDes;
      AutoLinearLayout desLayout = rootView.findViewById(id);
      if (desLayout == null) {
        break missingId;
      }

      id = R.id.llEmail;
      AutoLinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AutoTextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Arguments go by constructor parameter position, so emailLayout precedes desLayout here
      // even though it was looked up after it; the root cast throws ClassCastException for any
      // other root type.
      return new ShopDialogFeedbackBinding((AutoRelativeLayout) rootView, contactInput, desInput,
          closeButton, buttonLayout, contentLayout, emailLayout, desLayout, submitButton,
          countView, titleView, topView);
    }
    // Only reachable through break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
