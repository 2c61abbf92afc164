/*
 * Holds typed references to the views of the rest tip layout: the eye care switch, the three eye
 * care mode views, the night rest switch and the sleep and wake time texts. inflate builds the
 * view tree and passes it to bind, which wraps an existing tree whose root must be a LinearLayout.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom.EyeCareModelView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of fragment_resttip.xml.
 */
public final class FragmentResttipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cbEyecare;

  @NonNull
  public final EyeCareModelView emRecommended;

  @NonNull
  public final EyeCareModelView emOutdoor;

  @NonNull
  public final EyeCareModelView emSleeping;

  @NonNull
  public final View cbNightRest;

  @NonNull
  public final TextView tvSleeptime;

  @NonNull
  public final TextView tvWaketime;

  @NonNull
  public final TextView tvRestDescribe;

  @NonNull
  public final TextView tvRestUptime;

  /**
   * Each lookup searches the root and its descendants by id. The fields are filled once here and
   * never refreshed, so views added to the tree later are not picked up.
   */
  private FragmentResttipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.cbEyecare = rootView.findViewById(R.id.cbEyecare);
    this.emRecommended = rootView.findViewById(R.id.emRecommended);
    this.emOutdoor = rootView.findViewById(R.id.emOutdoor);
    this.emSleeping = rootView.findViewById(R.id.emSleeping);
    this.cbNightRest = rootView.findViewById(R.id.cbNightRest);
    this.tvSleeptime = rootView.findViewById(R.id.tvSleeptime);
    this.tvWaketime = rootView.findViewById(R.id.tvWaketime);
    this.tvRestDescribe = rootView.findViewById(R.id.tvRestDescribe);
    this.tvRestUptime = rootView.findViewById(R.id.tvRestUptime);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResttipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root tag are not turned into layout
    // params. The caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResttipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params. Attaching is
    // done by hand below, which keeps the returned root the inflated layout rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_resttip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResttipBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new FragmentResttipBinding((LinearLayout) rootView);
  }
}
