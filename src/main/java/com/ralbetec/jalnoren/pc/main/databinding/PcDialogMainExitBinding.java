/*
 * Binds the pc_dialog_main_exit layout to a holder with its root, an inner layoutRoot container,
 * and cancel and confirm CommonButtonView instances. inflate creates the tree and delegates to
 * bind, which checks the three IDs in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.core.widget.CommonButtonView;
import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcDialogMainExitBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final CommonButtonView tvCancel;

  @NonNull
  public final CommonButtonView tvConfirm;

  private PcDialogMainExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layoutRoot, @NonNull CommonButtonView tvCancel,
      @NonNull CommonButtonView tvConfirm) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent for its layout params but never attached by the
    // inflater. Attachment happens only through the explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pc_dialog_main_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDialogMainExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutRoot;
      AutoRelativeLayout layoutRoot = (AutoRelativeLayout) rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CommonButtonView tvCancel = (CommonButtonView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButtonView tvConfirm = (CommonButtonView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, so a layout whose top view is another class fails
      // here with ClassCastException even when all IDs exist.
      return new PcDialogMainExitBinding((AutoRelativeLayout) rootView, layoutRoot, tvCancel,
          tvConfirm);
    }
    // Only reached by a break, with id holding the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
