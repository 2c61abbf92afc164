/*
 * Binds the layout_magic_view_foreign_rate_guide layout, which exposes only its root: no child
 * views are looked up, so bind cannot fail on an absent id. inflate always inflates detached and
 * attaches by hand, so attachToParent true requires a non-null parent.
 */
package com.jalnoren.plugin.googlerate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.googlerate.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutMagicViewForeignRateGuideBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private LayoutMagicViewForeignRateGuideBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_rate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView; the cast after it requires
    // the layout root to be an AutoRelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMagicViewForeignRateGuideBinding((AutoRelativeLayout) rootView);
  }
}
