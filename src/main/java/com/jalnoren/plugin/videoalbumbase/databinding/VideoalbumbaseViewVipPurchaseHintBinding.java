/*
 * Binds the VIP purchase hint view, an AutoRelativeLayout root, to typed references for an inner
 * layout, a button image and a rounded hint image. bind checks the three children in order and
 * throws with the name of the first one absent. inflate builds the tree and then goes through
 * bind.
 */
package com.jalnoren.plugin.videoalbumbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbumbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class VideoalbumbaseViewVipPurchaseHintBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * An inner AutoRelativeLayout found by id under the root, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final AutoRelativeLayout parentRL;

  @NonNull
  public final ImageView vipBtnIv;

  @NonNull
  public final AutoRoundImageView vipPurchaseHintIv;

  private VideoalbumbaseViewVipPurchaseHintBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout parentRL, @NonNull ImageView vipBtnIv,
      @NonNull AutoRoundImageView vipPurchaseHintIv) {
    this.rootView = rootView;
    this.parentRL = parentRL;
    this.vipBtnIv = vipBtnIv;
    this.vipPurchaseHintIv = vipPurchaseHintIv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumbaseViewVipPurchaseHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumbaseViewVipPurchaseHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the explicit addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.videoalbumbase_view_vip_purchase_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumbaseViewVipPurchaseHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants rather than the root
      // itself, so parentRL need not be a direct child.
      id = R.id.parentRL;
      AutoRelativeLayout parentRL = ViewBindings.findChildViewById(rootView, id);
      if (parentRL == null) {
        break missingId;
      }

      id = R.id.vipBtnIv;
      ImageView vipBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnIv == null) {
        break missingId;
      }

      id = R.id.vipPurchaseHintIv;
      AutoRoundImageView vipPurchaseHintIv = ViewBindings.findChildViewById(rootView, id);
      if (vipPurchaseHintIv == null) {
        break missingId;
      }

      return new VideoalbumbaseViewVipPurchaseHintBinding((AutoRelativeLayout) rootView, parentRL,
          vipBtnIv, vipPurchaseHintIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if parentRL is found but vipBtnIv is not, id still holds vipBtnIv and its full
    // resource name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
