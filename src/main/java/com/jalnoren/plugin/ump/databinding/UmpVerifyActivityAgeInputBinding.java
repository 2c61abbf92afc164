/*
 * Binds the ump_verify_activity_age_input layout, whose relative-layout root holds two ViewStubs:
 * one under a landscape id and one under a portrait id. Both inflate overloads end in bind, which
 * checks that both stubs exist and returns them as fields. Neither stub is inflated here, so
 * choosing and inflating one is left to the caller.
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

public final class UmpVerifyActivityAgeInputBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  /**
   * A ViewStub can be inflated only once. After that it is removed from its parent, and this field
   * still points to the detached stub.
   */
  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private UmpVerifyActivityAgeInputBinding(@NonNull AutoRelativeLayout rootView,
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
  public static UmpVerifyActivityAgeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyActivityAgeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the root by hand. A null parent is therefore
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.ump_verify_activity_age_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyActivityAgeInputBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ump_verify_type_select_landscape;
      // The cast throws ClassCastException if something other than a ViewStub carries this id; a
      // missing view instead reaches the null check.
      ViewStub landscapeStub = (ViewStub) rootView.findViewById(id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.ump_verify_type_select_portrait;
      ViewStub portraitStub = (ViewStub) rootView.findViewById(id);
      if (portraitStub == null) {
        break missingId;
      }

      // The cast to AutoRelativeLayout throws ClassCastException if bind is given a root of
      // another class.
      return new UmpVerifyActivityAgeInputBinding((AutoRelativeLayout) rootView, landscapeStub,
          portraitStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
