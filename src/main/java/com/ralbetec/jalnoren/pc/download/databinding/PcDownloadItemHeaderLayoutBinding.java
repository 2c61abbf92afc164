/*
 * Binds the views of the pc_download_item_header_layout resource to typed fields. inflate builds
 * the view tree from that layout and passes its root to bind, which finds the three required
 * children by id and wraps them with the root. Callers with an already inflated view call bind
 * directly.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcDownloadItemHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout layoutSort;

  @NonNull
  public final AutoLinearLayout linTop;

  @NonNull
  public final AutoTextView tvSizeInfo;

  private PcDownloadItemHeaderLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout layoutSort, @NonNull AutoLinearLayout linTop,
      @NonNull AutoTextView tvSizeInfo) {
    this.rootView = rootView;
    this.layoutSort = layoutSort;
    this.linTop = linTop;
    this.tvSizeInfo = tvSizeInfo;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDownloadItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root is created without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDownloadItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the layout's own root rather than the
    // parent. Attaching is done by hand afterwards, and attachToParent true with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.pc_download_item_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDownloadItemHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutSort;
      AutoLinearLayout layoutSort = rootView.findViewById(id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.lin_top;
      AutoLinearLayout linTop = rootView.findViewById(id);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.tvSizeInfo;
      AutoTextView tvSizeInfo = rootView.findViewById(id);
      if (tvSizeInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an AutoRelativeLayout. Any other root view makes
      // bind throw ClassCastException.
      return new PcDownloadItemHeaderLayoutBinding((AutoRelativeLayout) rootView, layoutSort,
          linTop, tvSizeInfo);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
