/*
 * Binds the pc_tab_item layout, a tab cell with a title AutoTextView and a vRedPoint view, to a
 * holder rooted at its AutoRelativeLayout. inflate builds the tree and calls bind, which requires
 * both IDs and throws a NullPointerException naming the first missing one.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcTabItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Held as plain View, so any view class under this ID binds.
   */
  @NonNull
  public final View vRedPoint;

  private PcTabItemBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView tvTitle,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pc_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      AutoTextView tvTitle = (AutoTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      View vRedPoint = rootView.findViewById(id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException if the layout's top view is not an
      // AutoRelativeLayout.
      return new PcTabItemBinding((AutoRelativeLayout) rootView, tvTitle, vRedPoint);
    }
    // Reached only through a break from one of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
