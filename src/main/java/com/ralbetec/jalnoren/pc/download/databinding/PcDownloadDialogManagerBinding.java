/*
 * Binds the views of the pc_download_dialog_manager layout to typed final fields: a root
 * AutoRelativeLayout holding a rounded container, a title text and cancel and confirm buttons.
 * Callers get an instance either through inflate, which builds the view tree from the layout and
 * then delegates to bind, or through bind on a view tree they already have. bind looks up every
 * required child by id and throws a NullPointerException naming the first one absent, so a
 * returned instance always has all four fields set.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.pc.core.widget.CommonButtonView;
import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcDownloadDialogManagerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundRelativeLayout layoutRoot;

  @NonNull
  public final CommonButtonView tvCancel;

  @NonNull
  public final CommonButtonView tvConfirm;

  @NonNull
  public final AutoTextView tvTitle;

  private PcDownloadDialogManagerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundRelativeLayout layoutRoot, @NonNull CommonButtonView tvCancel,
      @NonNull CommonButtonView tvConfirm, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDownloadDialogManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDownloadDialogManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with the parent's layout params, but
    // attaching is done by hand afterward; with attachToParent true and parent null, the addView
    // call throws.
    View root = inflater.inflate(R.layout.pc_download_dialog_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDownloadDialogManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first missing
    // view; the checks run in field order.
    missingId: {
      id = R.id.layoutRoot;
      AutoRoundRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CommonButtonView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButtonView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PcDownloadDialogManagerBinding((AutoRelativeLayout) rootView, layoutRoot, tvCancel,
          tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
