/*
 * Binds the rating layout's views by id: inflate loads R.layout.google_rate_layout_main and bind
 * looks up each required child, so callers get every view as a non-null final field.
 * RateGuideActivity uses it through inflate(LayoutInflater), getRoot and the public fields. bind
 * either returns a complete instance or throws naming the first id it could not find, so a partly
 * filled binding is never built.
 */
package com.jalnoren.plugin.googlerate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googlerate.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class GoogleRateLayoutMainBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts it, so the layout's root element must be an
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Feedback text field with id etAdvice, read by submitFeedback and watched for its length.
   */
  @NonNull
  public final AutoEditText adviceEdit;

  @NonNull
  public final ImageView adviceClose;

  @NonNull
  public final AutoLinearLayout btnSubmitLayout;

  /**
   * Feedback panel with id rlAdvice; its visibility also decides whether the activity's finish
   * shows the success toast.
   */
  @NonNull
  public final AutoRelativeLayout adviceLayout;

  @NonNull
  public final AutoRelativeLayout adviceBgLayout;

  @NonNull
  public final AutoRelativeLayout rateBgLayout;

  @NonNull
  public final AutoRelativeLayout rateCloseLayout;

  /**
   * Rating panel with id rlRateHolder, hidden once a star is chosen.
   */
  @NonNull
  public final AutoRelativeLayout rateHolderLayout;

  /**
   * star0Layout to star4Layout map to ids rl_rate_star0 to rl_rate_star4 and, in the activity, to
   * ratings of 1 to 5 stars.
   */
  @NonNull
  public final AutoRelativeLayout star0Layout;

  @NonNull
  public final AutoRelativeLayout star1Layout;

  @NonNull
  public final AutoRelativeLayout star2Layout;

  @NonNull
  public final AutoRelativeLayout star3Layout;

  @NonNull
  public final AutoRelativeLayout star4Layout;

  /**
   * Length counter that the activity's text watcher updates on every edit.
   */
  @NonNull
  public final AutoTextView adviceCurLengthText;

  @NonNull
  public final AutoTextView adviceMaxLengthText;

  @NonNull
  public final AutoTextView rateTitleText;

  @NonNull
  public final AutoTextView submitText;

  @NonNull
  public final AutoStrokeTextView titleText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private GoogleRateLayoutMainBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText adviceEdit, @NonNull ImageView adviceClose,
      @NonNull AutoLinearLayout btnSubmitLayout, @NonNull AutoRelativeLayout adviceLayout,
      @NonNull AutoRelativeLayout adviceBgLayout, @NonNull AutoRelativeLayout rateBgLayout,
      @NonNull AutoRelativeLayout rateCloseLayout, @NonNull AutoRelativeLayout rateHolderLayout,
      @NonNull AutoRelativeLayout star0Layout, @NonNull AutoRelativeLayout star1Layout,
      @NonNull AutoRelativeLayout star2Layout, @NonNull AutoRelativeLayout star3Layout,
      @NonNull AutoRelativeLayout star4Layout, @NonNull AutoTextView adviceCurLengthText,
      @NonNull AutoTextView adviceMaxLengthText, @NonNull AutoTextView rateTitleText,
      @NonNull AutoTextView submitText, @NonNull AutoStrokeTextView titleText) {
    this.rootView = rootView;
    this.adviceEdit = adviceEdit;
    this.adviceClose = adviceClose;
    this.btnSubmitLayout = btnSubmitLayout;
    this.adviceLayout = adviceLayout;
    this.adviceBgLayout = adviceBgLayout;
    this.rateBgLayout = rateBgLayout;
    this.rateCloseLayout = rateCloseLayout;
    this.rateHolderLayout = rateHolderLayout;
    this.star0Layout = star0Layout;
    this.star1Layout = star1Layout;
    this.star2Layout = star2Layout;
    this.star3Layout = star3Layout;
    this.star4Layout = star4Layout;
    this.adviceCurLengthText = adviceCurLengthText;
    this.adviceMaxLengthText = adviceMaxLengthText;
    this.rateTitleText = rateTitleText;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleRateLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which is how RateGuideActivity obtains its
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleRateLayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so the layout root
    // itself is bound rather than the parent; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.google_rate_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order; the first one not found stops the search.
   */
  @NonNull
  public static GoogleRateLayoutMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Labelled block: every failed lookup breaks out to the throw below, and only a full set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.etAdvice;
      // ViewBindings.findChildViewById searches rootView's descendants for the id; a null result
      // means the layout lacks that view, while a wrong widget type fails the cast instead.
      AutoEditText adviceEdit = (AutoEditText) ViewBindings.findChildViewById(rootView, id);
      if (adviceEdit == null) {
        break missingId;
      }

      id = R.id.ivAdviceClose;
      ImageView adviceClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adviceClose == null) {
        break missingId;
      }

      id = R.id.llBtnSubmit;
      AutoLinearLayout btnSubmitLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitLayout == null) {
        break missingId;
      }

      id = R.id.rlAdvice;
      AutoRelativeLayout adviceLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adviceLayout == null) {
        break missingId;
      }

      id = R.id.rlAdviceBg;
      AutoRelativeLayout adviceBgLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adviceBgLayout == null) {
        break missingId;
      }

      id = R.id.rl_rate_bg;
      AutoRelativeLayout rateBgLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateBgLayout == null) {
        break missingId;
      }

      id = R.id.rlRateClose;
      AutoRelativeLayout rateCloseLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateCloseLayout == null) {
        break missingId;
      }

      id = R.id.rlRateHolder;
      AutoRelativeLayout rateHolderLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateHolderLayout == null) {
        break missingId;
      }

      id = R.id.rl_rate_star0;
      AutoRelativeLayout star0Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (star0Layout == null) {
        break missingId;
      }

      id = R.id.rl_rate_star1;
      AutoRelativeLayout star1Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (star1Layout == null) {
        break missingId;
      }

      id = R.id.rl_rate_star2;
      AutoRelativeLayout star2Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (star2Layout == null) {
        break missingId;
      }

      id = R.id.rl_rate_star3;
      AutoRelativeLayout star3Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (star3Layout == null) {
        break missingId;
      }

      id = R.id.rl_rate_star4;
      AutoRelativeLayout star4Layout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (star4Layout == null) {
        break missingId;
      }

      id = R.id.tvAdviceCurLength;
      AutoTextView adviceCurLengthText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (adviceCurLengthText == null) {
        break missingId;
      }

      id = R.id.tvAdviceMaxLength;
      AutoTextView adviceMaxLengthText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (adviceMaxLengthText == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      AutoTextView rateTitleText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (rateTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubMit;
      AutoTextView submitText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoStrokeTextView titleText = (AutoStrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all children have been found.
      return new GoogleRateLayoutMainBinding((AutoRelativeLayout) rootView, adviceEdit, adviceClose,
          btnSubmitLayout, adviceLayout, adviceBgLayout, rateBgLayout, rateCloseLayout,
          rateHolderLayout, star0Layout, star1Layout, star2Layout, star3Layout, star4Layout,
          adviceCurLengthText, adviceMaxLengthText, rateTitleText, submitText, titleText);
    }
    // Turns the numeric id into its resource name for the message; for example, if tvTitle were
    // absent the exception would name the tvTitle resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
