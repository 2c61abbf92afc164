/*
 * Binds the ump_verify_activity_age_select layout: a relative-layout root with two ViewStubs found
 * under the landscape and portrait ids. The id lookups here are identical to those of the
 * age-input binding; only the layout that inflate loads differs. bind returns the stubs
 * uninflated, so the caller decides which orientation's stub to inflate and when.
 */
package com.jalnoren.plugin.ump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.ump.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class UmpVerifyActivityAgeSelectBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  /**
   * Found under the landscape id. bind returns before any stub is inflated, so this field refers
   * to the stub, not its eventual content.
   */
  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private UmpVerifyActivityAgeSelectBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewStub landscapeStub, @NonNull ViewStub portraitStub) {
    this.rootView = rootView;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are ignored, and the caller must
    // add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ump_verify_activity_age_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyActivityAgeSelectBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ump_verify_type_select_landscape;
      ViewStub landscapeStub = (ViewStub) rootView.findViewById(id);
      if (landscapeStub == null) {
        break missingId;
      }

      // Reached only when the landscape stub was found, because lookups stop at the first absence.
      id = R.id.ump_verify_type_select_portrait;
      ViewStub portraitStub = (ViewStub) rootView.findViewById(id);
      if (portraitStub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view given to bind is an
      // AutoRelativeLayout.
      return new UmpVerifyActivityAgeSelectBinding((AutoRelativeLayout) rootView, landscapeStub,
          portraitStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
