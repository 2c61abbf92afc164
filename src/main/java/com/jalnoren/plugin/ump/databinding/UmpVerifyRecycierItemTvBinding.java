/*
 * Binds the recycler item layout, whose root is an AutoLinearLayout with no child views referenced
 * by ID, so the binding holds only its root.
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

public final class UmpVerifyRecycierItemTvBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  private UmpVerifyRecycierItemTvBinding(@NonNull AutoLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmpVerifyRecycierItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmpVerifyRecycierItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ump_verify_recycier_item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmpVerifyRecycierItemTvBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is bind's only validation. A root of another type
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UmpVerifyRecycierItemTvBinding((AutoLinearLayout) rootView);
  }
}
