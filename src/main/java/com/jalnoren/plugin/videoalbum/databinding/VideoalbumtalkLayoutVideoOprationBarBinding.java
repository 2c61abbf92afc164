/*
 * Wraps the videoalbumtalk_layout_video_opration_bar layout, whose root is an AutoLinearLayout,
 * and exposes its two time labels, play image, VideoPlaySeekBar and vipLl as final fields. The
 * inflate overloads feed the root view into bind. bind finds each child by id and builds the
 * binding only when all five are present; otherwise it throws with the missing id's name.
 */
package com.jalnoren.plugin.videoalbum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoalbum.R;
import com.jalnoren.plugin.videoalbumbase.widget.VideoPlaySeekBar;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoalbumtalkLayoutVideoOprationBarBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoTextView durationTimeTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final AutoTextView progressTimeTv;

  @NonNull
  public final VideoPlaySeekBar seekbar;

  @NonNull
  public final AutoLinearLayout vipLl;

  /**
   * Called only from bind, so each argument has already been checked for null.
   */
  private VideoalbumtalkLayoutVideoOprationBarBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView durationTimeTv, @NonNull ImageView playIv,
      @NonNull AutoTextView progressTimeTv, @NonNull VideoPlaySeekBar seekbar,
      @NonNull AutoLinearLayout vipLl) {
    this.rootView = rootView;
    this.durationTimeTv = durationTimeTv;
    this.playIv = playIv;
    this.progressTimeTv = progressTimeTv;
    this.seekbar = seekbar;
    this.vipLl = vipLl;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoalbumtalkLayoutVideoOprationBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoalbumtalkLayoutVideoOprationBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the bar's own root comes back. A non-null parent still
    // supplies its layout params, and attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.videoalbumtalk_layout_video_opration_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoalbumtalkLayoutVideoOprationBarBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break leaves id set to that view's id. For example, it holds
    // R.id.seekbar if the first three views were found but the seek bar was not.
    missingId: {
      id = R.id.durationTimeTv;
      AutoTextView durationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTimeTv == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.progressTimeTv;
      AutoTextView progressTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTimeTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      VideoPlaySeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.vipLl;
      AutoLinearLayout vipLl = ViewBindings.findChildViewById(rootView, id);
      if (vipLl == null) {
        break missingId;
      }

      // rootView is cast to AutoLinearLayout, the type getRoot promises; any other root type fails
      // with ClassCastException here.
      return new VideoalbumtalkLayoutVideoOprationBarBinding((AutoLinearLayout) rootView,
          durationTimeTv, playIv, progressTimeTv, seekbar, vipLl);
    }
    // getResourceName converts the failing id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
