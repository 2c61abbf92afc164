/*
 * Binds the main About Us fragment layout, exposing the logo, the contact container, the content
 * container, and the privacy and service text views. inflate creates the tree, and bind resolves
 * five children by ID in a fixed order, stopping at the first missing one and throwing a
 * NullPointerException that carries its resource name. Several field names differ from their IDs,
 * so check the mapping in bind before renaming either.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcFragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout contactLayout;

  @NonNull
  public final AutoLinearLayout contentLayout;

  /**
   * Held as a plain View, so any view type under ivLogo is accepted without a cast.
   */
  @NonNull
  public final View logoView;

  @NonNull
  public final AutoTextView privacyText;

  @NonNull
  public final AutoTextView serviceText;

  private PcFragmentAboutUsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout contactLayout, @NonNull AutoLinearLayout contentLayout,
      @NonNull View logoView, @NonNull AutoTextView privacyText,
      @NonNull AutoTextView serviceText) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contentLayout = contentLayout;
    this.logoView = logoView;
    this.privacyText = privacyText;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentAboutUsBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is ivLogo, layoutContactRoot, rlContent, tvPrivacy, tvService; if several
      // are absent, only the first in that order is reported.
      id = R.id.ivLogo;
      View logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.layoutContactRoot;
      AutoLinearLayout contactLayout = (AutoLinearLayout) rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      // rlContent maps to contentLayout and must be an AutoLinearLayout, or the cast throws
      // ClassCastException.
      id = R.id.rlContent;
      AutoLinearLayout contentLayout = (AutoLinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AutoTextView privacyText = (AutoTextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tvService;
      AutoTextView serviceText = (AutoTextView) rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      // The root itself must be an AutoRelativeLayout; it is the only view here not found by ID.
      return new PcFragmentAboutUsBinding((AutoRelativeLayout) rootView, contactLayout,
          contentLayout, logoView, privacyText, serviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
