/*
 * Gives an activity screen typed access to the views of the videoalbumtalk_activity layout: a root
 * AutoRelativeLayout holding a PlayerView, a RecyclerView, image buttons and several custom video
 * widgets. Both inflate overloads end in the three-argument one, which inflates the layout and
 * passes its root to bind. bind resolves every child by id and only then calls the private
 * constructor. An instance is a fixed set of final references into one inflated tree, so inflating
 * again produces a separate tree and a separate binding. A layout that lacks any expected id makes
 * bind throw instead of returning a partly filled object.
 */
package com.jalnoren.plugin.videoalbum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbum.R;
import com.jalnoren.plugin.videoalbum.widget.AlbumListView;
import com.jalnoren.plugin.videoalbum.widget.PlayOperationView;
import com.jalnoren.plugin.videoalbum.widget.TalkVideoLockView;
import com.jalnoren.plugin.videoalbum.widget.VideoDownloadListView;
import com.jalnoren.plugin.videoalbumbase.widget.VideoErrorLayout;
import com.jalnoren.plugin.videoalbumbase.widget.VideoLoadingLayout;
import com.jalnoren.plugin.videoalbumbase.widget.VideoRoundRectForegroundView;
import com.jalnoren.plugin.videoalbumbase.widget.VipPurchaseHintView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Instances exist only through bind, since the constructor is private, so every public field
 * refers to a view found in the same tree as rootView.
 */
public final class VideoalbumtalkActivityBinding implements ViewBinding {
  /**
   * Held privately and typed as the layout's root class; callers reach it only through getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AlbumListView albumListLL;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView downloadBtnIv;

  @NonNull
  public final AutoRelativeLayout downloadBtnRl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VideoLoadingLayout layLoading;

  @NonNull
  public final AutoRelativeLayout layoutVideoWindow;

  @NonNull
  public final AutoLinearLayout llTitle;

  @NonNull
  public final ImageView lockBtnIv;

  @NonNull
  public final AutoRelativeLayout lockScreenBtnRl;

  @NonNull
  public final PlayOperationView playOperationView;

  @NonNull
  public final AutoRelativeLayout playViewParentRL;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AutoTextView tvAlbumName;

  @NonNull
  public final RelativeLayout videoBigRL;

  @NonNull
  public final VideoDownloadListView videoDownloadListView;

  @NonNull
  public final VideoErrorLayout videoErrorLayout;

  @NonNull
  public final ImageView videoListBottomMaskIv;

  @NonNull
  public final RecyclerView videoListRcc;

  @NonNull
  public final TalkVideoLockView videoLockView;

  @NonNull
  public final AutoRelativeLayout videoPlayAndListRL;

  @NonNull
  public final VideoRoundRectForegroundView videoRoundRectForegroundView;

  @NonNull
  public final RelativeLayout videoSmallRL;

  @NonNull
  public final VipPurchaseHintView vipPurchaseHintView;

  /**
   * Plain field assignment with no checks; the non-null guarantee comes from bind, which reaches
   * this call only after all 24 lookups returned a view.
   */
  private VideoalbumtalkActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AlbumListView albumListLL, @NonNull ImageView bgIv,
      @NonNull ImageView downloadBtnIv, @NonNull AutoRelativeLayout downloadBtnRl,
      @NonNull ImageView ivBack, @NonNull VideoLoadingLayout layLoading,
      @NonNull AutoRelativeLayout layoutVideoWindow, @NonNull AutoLinearLayout llTitle,
      @NonNull ImageView lockBtnIv, @NonNull AutoRelativeLayout lockScreenBtnRl,
      @NonNull PlayOperationView playOperationView, @NonNull AutoRelativeLayout playViewParentRL,
      @NonNull PlayerView playerView, @NonNull AutoTextView tvAlbumName,
      @NonNull RelativeLayout videoBigRL, @NonNull VideoDownloadListView videoDownloadListView,
      @NonNull VideoErrorLayout videoErrorLayout, @NonNull ImageView videoListBottomMaskIv,
      @NonNull RecyclerView videoListRcc, @NonNull TalkVideoLockView videoLockView,
      @NonNull AutoRelativeLayout videoPlayAndListRL,
      @NonNull VideoRoundRectForegroundView videoRoundRectForegroundView,
      @NonNull RelativeLayout videoSmallRL, @NonNull VipPurchaseHintView vipPurchaseHintView) {
    this.rootView = rootView;
    this.albumListLL = albumListLL;
    this.bgIv = bgIv;
    this.downloadBtnIv = downloadBtnIv;
    this.downloadBtnRl = downloadBtnRl;
    this.ivBack = ivBack;
    this.layLoading = layLoading;
    this.layoutVideoWindow = layoutVideoWindow;
    this.llTitle = llTitle;
    this.lockBtnIv = lockBtnIv;
    this.lockScreenBtnRl = lockScreenBtnRl;
    this.playOperationView = playOperationView;
    this.playViewParentRL = playViewParentRL;
    this.playerView = playerView;
    this.tvAlbumName = tvAlbumName;
    this.videoBigRL = videoBigRL;
    this.videoDownloadListView = videoDownloadListView;
    this.videoErrorLayout = videoErrorLayout;
    this.videoListBottomMaskIv = videoListBottomMaskIv;
    this.videoListRcc = videoListRcc;
    this.videoLockView = videoLockView;
    this.videoPlayAndListRL = videoPlayAndListRL;
    this.videoRoundRectForegroundView = videoRoundRectForegroundView;
    this.videoSmallRL = videoSmallRL;
    this.vipPurchaseHintView = vipPurchaseHintView;
  }

  /**
   * Returns the same root object that was passed to bind, narrowed to AutoRelativeLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent to build layout
   * params from, and the result is not attached anywhere.
   */
  @NonNull
  public static VideoalbumtalkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies layout params for the root even if attachToParent is false;
   * when attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static VideoalbumtalkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not the parent, is returned and
    // can be handed to bind; attaching is done separately below.
    View root = inflater.inflate(R.layout.videoalbumtalk_activity, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the view just as attachToRoot true would, but keeps root
      // pointing at the layout's own root view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumtalkActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup that returns null breaks out of this block and skips the return, landing on the
    // error path below; the block only completes normally by returning.
    missingId: {
      // The id is stored before each lookup. For example, if albumListLL is found but bgIv is not,
      // id equals R.id.bgIv when the break happens, and that name is reported. Lookups run in this
      // fixed order, so only the first missing view is named.
      id = R.id.albumListLL;
      AlbumListView albumListLL = ViewBindings.findChildViewById(rootView, id);
      if (albumListLL == null) {
        break missingId;
      }

      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.downloadBtnIv;
      ImageView downloadBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnIv == null) {
        break missingId;
      }

      id = R.id.downloadBtnRl;
      AutoRelativeLayout downloadBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnRl == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layLoading;
      VideoLoadingLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.layoutVideoWindow;
      AutoRelativeLayout layoutVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoWindow == null) {
        break missingId;
      }

      id = R.id.llTitle;
      AutoLinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.lockBtnIv;
      ImageView lockBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (lockBtnIv == null) {
        break missingId;
      }

      id = R.id.lockScreenBtnRl;
      AutoRelativeLayout lockScreenBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenBtnRl == null) {
        break missingId;
      }

      id = R.id.playOperationView;
      PlayOperationView playOperationView = ViewBindings.findChildViewById(rootView, id);
      if (playOperationView == null) {
        break missingId;
      }

      id = R.id.playViewParentRL;
      AutoRelativeLayout playViewParentRL = ViewBindings.findChildViewById(rootView, id);
      if (playViewParentRL == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AutoTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.videoBigRL;
      RelativeLayout videoBigRL = ViewBindings.findChildViewById(rootView, id);
      if (videoBigRL == null) {
        break missingId;
      }

      id = R.id.videoDownloadListView;
      VideoDownloadListView videoDownloadListView = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadListView == null) {
        break missingId;
      }

      id = R.id.videoErrorLayout;
      VideoErrorLayout videoErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorLayout == null) {
        break missingId;
      }

      id = R.id.videoListBottomMaskIv;
      ImageView videoListBottomMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (videoListBottomMaskIv == null) {
        break missingId;
      }

      id = R.id.videoListRcc;
      RecyclerView videoListRcc = ViewBindings.findChildViewById(rootView, id);
      if (videoListRcc == null) {
        break missingId;
      }

      id = R.id.videoLockView;
      TalkVideoLockView videoLockView = ViewBindings.findChildViewById(rootView, id);
      if (videoLockView == null) {
        break missingId;
      }

      id = R.id.videoPlayAndListRL;
      AutoRelativeLayout videoPlayAndListRL = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayAndListRL == null) {
        break missingId;
      }

      id = R.id.videoRoundRectForegroundView;
      VideoRoundRectForegroundView videoRoundRectForegroundView = ViewBindings.findChildViewById(rootView, id);
      if (videoRoundRectForegroundView == null) {
        break missingId;
      }

      id = R.id.videoSmallRL;
      RelativeLayout videoSmallRL = ViewBindings.findChildViewById(rootView, id);
      if (videoSmallRL == null) {
        break missingId;
      }

      id = R.id.vipPurchaseHintView;
      VipPurchaseHintView vipPurchaseHintView = ViewBindings.findChildViewById(rootView, id);
      if (vipPurchaseHintView == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is an AutoRelativeLayout; a root of another type
      // raises ClassCastException here, after all children were found.
      return new VideoalbumtalkActivityBinding((AutoRelativeLayout) rootView, albumListLL, bgIv,
          downloadBtnIv, downloadBtnRl, ivBack, layLoading, layoutVideoWindow, llTitle, lockBtnIv,
          lockScreenBtnRl, playOperationView, playViewParentRL, playerView, tvAlbumName,
          videoBigRL, videoDownloadListView, videoErrorLayout, videoListBottomMaskIv, videoListRcc,
          videoLockView, videoPlayAndListRL, videoRoundRectForegroundView, videoSmallRL,
          vipPurchaseHintView);
    }
    // Turns the numeric id into its resource name for a readable message; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout and this binding disagree; callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
