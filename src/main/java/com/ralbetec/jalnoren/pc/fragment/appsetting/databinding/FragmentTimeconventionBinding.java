/*
 * Holds typed references to the views of the time convention layout: two top tabs with their icons
 * and texts, a radio group with workday and weekend titles, two rows, and four BBSeekBar sliders
 * for use time and rest time. inflate builds the tree and bind wraps an existing one whose root
 * must be a LinearLayout; each view is looked up once, in the constructor.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ralbetec.jalnoren.pc.fragment.appsetting.view.BBSeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of fragment_timeconvention.xml.
 */
public final class FragmentTimeconventionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same LinearLayout that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View linTcTopLeft;

  @NonNull
  public final View linTcTopRight;

  @NonNull
  public final View imgTcTopLeft;

  @NonNull
  public final View imgTcTopRight;

  @NonNull
  public final TextView tvTcTopLeft;

  @NonNull
  public final TextView tvTcTopRight;

  @NonNull
  public final RadioGroup rgTitle;

  @NonNull
  public final RadioButton tvWorkdayTitle;

  @NonNull
  public final RadioButton tvWeekendTitle;

  @NonNull
  public final View rlEveryday;

  @NonNull
  public final View rlWorkend;

  @NonNull
  public final BBSeekBar sbEverydayUsetime;

  @NonNull
  public final BBSeekBar sbEverydayResttime;

  @NonNull
  public final BBSeekBar sbWorkendUsetime;

  @NonNull
  public final BBSeekBar sbWorkendResttime;

  @NonNull
  public final TextView tvLoginInfo;

  /**
   * Two ids use underscores (tv_workday_title, tv_weekend_title) while their fields are camelCase.
   * Searching the layout for the field name will not find them.
   */
  private FragmentTimeconventionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.linTcTopLeft = rootView.findViewById(R.id.linTcTopLeft);
    this.linTcTopRight = rootView.findViewById(R.id.linTcTopRight);
    this.imgTcTopLeft = rootView.findViewById(R.id.imgTcTopLeft);
    this.imgTcTopRight = rootView.findViewById(R.id.imgTcTopRight);
    this.tvTcTopLeft = rootView.findViewById(R.id.tvTcTopLeft);
    this.tvTcTopRight = rootView.findViewById(R.id.tvTcTopRight);
    this.rgTitle = rootView.findViewById(R.id.rgTitle);
    this.tvWorkdayTitle = rootView.findViewById(R.id.tv_workday_title);
    this.tvWeekendTitle = rootView.findViewById(R.id.tv_weekend_title);
    this.rlEveryday = rootView.findViewById(R.id.rlEveryday);
    this.rlWorkend = rootView.findViewById(R.id.rlWorkend);
    // The four sliders are paired per row, use time then rest time. The everyday pair and the
    // workend pair come from separate ids, so each row's values can be read independently.
    this.sbEverydayUsetime = rootView.findViewById(R.id.sbEverydayUsetime);
    this.sbEverydayResttime = rootView.findViewById(R.id.sbEverydayResttime);
    this.sbWorkendUsetime = rootView.findViewById(R.id.sbWorkendUsetime);
    this.sbWorkendResttime = rootView.findViewById(R.id.sbWorkendResttime);
    this.tvLoginInfo = rootView.findViewById(R.id.tvLoginInfo);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeconventionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped, so the caller must supply
    // layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeconventionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is always the layout's own root. attachToParent
    // then decides whether it is added to parent.
    View root = inflater.inflate(R.layout.fragment_timeconvention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeconventionBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new FragmentTimeconventionBinding((LinearLayout) rootView);
  }
}
