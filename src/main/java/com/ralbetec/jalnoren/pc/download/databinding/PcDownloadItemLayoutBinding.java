/*
 * Binds the pc_download_item_layout views (an icon, name and description texts, a check-box view
 * and an inner layoutRoot) to typed fields under a root AutoRelativeLayout. inflate creates the
 * tree from the layout, optionally adds it to a parent, then hands it to bind; bind resolves each
 * child by id and either returns a fully populated instance or throws. The field layoutRoot is a
 * child looked up by id, distinct from the rootView returned by getRoot.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcDownloadItemLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundImageView ivIcon;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final AutoTextView tvDescribe;

  @NonNull
  public final AutoTextView tvName;

  @NonNull
  public final View vCheckBox;

  private PcDownloadItemLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundImageView ivIcon, @NonNull AutoRelativeLayout layoutRoot,
      @NonNull AutoTextView tvDescribe, @NonNull AutoTextView tvName, @NonNull View vCheckBox) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutRoot = layoutRoot;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.vCheckBox = vCheckBox;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDownloadItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDownloadItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent by hand, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_download_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDownloadItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivIcon, layoutRoot, tvDescribe, tvName, vCheckBox; id always holds the one just
    // tried, so when both tvName and vCheckBox are absent the message names tvName.
    missingId: {
      id = R.id.ivIcon;
      AutoRoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      AutoRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      AutoTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vCheckBox;
      View vCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBox == null) {
        break missingId;
      }

      return new PcDownloadItemLayoutBinding((AutoRelativeLayout) rootView, ivIcon, layoutRoot,
          tvDescribe, tvName, vCheckBox);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
