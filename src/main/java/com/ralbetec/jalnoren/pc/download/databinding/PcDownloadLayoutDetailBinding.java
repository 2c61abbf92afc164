/*
 * Binds the pc_download_layout_detail views to typed fields: a RecyclerView for the data, an
 * empty-state group with its title and image view, and a bottom bar with a delete row, its text
 * and a clean icon. inflate creates the tree and hands it to bind, which resolves eight children
 * in a fixed order and either returns an instance with every field set or throws naming the first
 * missing id. getRoot returns the root AutoRelativeLayout, which bind obtains by casting the view
 * it receives.
 */
package com.ralbetec.jalnoren.pc.download.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.download.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcDownloadLayoutDetailBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layoutBottom;

  @NonNull
  public final AutoLinearLayout layoutDelete;

  @NonNull
  public final AutoLinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AutoTextView tvDelete;

  @NonNull
  public final AutoTextView tvEmptyTitle;

  @NonNull
  public final View vEmpty;

  @NonNull
  public final View vIconClean;

  private PcDownloadLayoutDetailBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layoutBottom, @NonNull AutoLinearLayout layoutDelete,
      @NonNull AutoLinearLayout layoutEmpty, @NonNull RecyclerView rvData,
      @NonNull AutoTextView tvDelete, @NonNull AutoTextView tvEmptyTitle, @NonNull View vEmpty,
      @NonNull View vIconClean) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutDelete = layoutDelete;
    this.layoutEmpty = layoutEmpty;
    this.rvData = rvData;
    this.tvDelete = tvDelete;
    this.tvEmptyTitle = tvEmptyTitle;
    this.vEmpty = vEmpty;
    this.vIconClean = vIconClean;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDownloadLayoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDownloadLayoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_download_layout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDownloadLayoutDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any null lookup breaks out with id left at the
    // failing view, skipping the constructor call.
    missingId: {
      id = R.id.layoutBottom;
      AutoRelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      AutoLinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      AutoLinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AutoTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The ids tv_empty_title and v_empty are snake_case while their fields are camelCase, so a
      // search of the layout by field name will not find them.
      id = R.id.tv_empty_title;
      AutoTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vIconClean;
      View vIconClean = ViewBindings.findChildViewById(rootView, id);
      if (vIconClean == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an AutoRelativeLayout; any other root type throws
      // ClassCastException here even when all children exist.
      return new PcDownloadLayoutDetailBinding((AutoRelativeLayout) rootView, layoutBottom,
          layoutDelete, layoutEmpty, rvData, tvDelete, tvEmptyTitle, vEmpty, vIconClean);
    }
    // For example, if only vIconClean is missing, every earlier check passes and the message ends
    // in id/vIconClean.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
