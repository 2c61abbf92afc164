/*
 * Binds the pc_tab_downloaded views to typed fields under a root AutoLinearLayout: a top bar with
 * select-all and sort rows, a select-all text and check-box view, a size text and a content frame.
 * inflate builds the tree from the layout and passes it to bind; bind, which can also be called on
 * an existing tree, resolves seven children by id in field order. It returns an instance only when
 * every child is found, otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcTabDownloadedBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoFrameLayout layoutContent;

  @NonNull
  public final AutoLinearLayout layoutSelectAll;

  @NonNull
  public final AutoLinearLayout layoutSort;

  @NonNull
  public final AutoRelativeLayout layoutTop;

  @NonNull
  public final AutoTextView tvSelectAll;

  @NonNull
  public final AutoTextView tvSizeInfo;

  @NonNull
  public final View vSelectAllBox;

  private PcTabDownloadedBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoFrameLayout layoutContent, @NonNull AutoLinearLayout layoutSelectAll,
      @NonNull AutoLinearLayout layoutSort, @NonNull AutoRelativeLayout layoutTop,
      @NonNull AutoTextView tvSelectAll, @NonNull AutoTextView tvSizeInfo,
      @NonNull View vSelectAllBox) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutSelectAll = layoutSelectAll;
    this.layoutSort = layoutSort;
    this.layoutTop = layoutTop;
    this.tvSelectAll = tvSelectAll;
    this.tvSizeInfo = tvSizeInfo;
    this.vSelectAllBox = vSelectAllBox;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcTabDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcTabDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView rather than by the inflater, so a true
    // flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.pc_tab_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcTabDownloadedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup; a null result breaks out of the block with id still holding
    // that view's id, which the code after the block reports.
    missingId: {
      id = R.id.layoutContent;
      AutoFrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutSelectAll;
      AutoLinearLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.layoutSort;
      AutoLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      AutoRelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      AutoTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSizeInfo;
      AutoTextView tvSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeInfo == null) {
        break missingId;
      }

      id = R.id.vSelectAllBox;
      View vSelectAllBox = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAllBox == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, the root here is cast to AutoLinearLayout,
      // matching getRoot's return type; a root of another type throws ClassCastException.
      return new PcTabDownloadedBinding((AutoLinearLayout) rootView, layoutContent, layoutSelectAll,
          layoutSort, layoutTop, tvSelectAll, tvSizeInfo, vSelectAllBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, for example ending in id/tvSizeInfo when that
    // text is absent but the five views before it exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
