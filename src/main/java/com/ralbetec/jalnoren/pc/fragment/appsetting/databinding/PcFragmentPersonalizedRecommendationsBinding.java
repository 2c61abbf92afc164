/*
 * Holds typed references to the personalized recommendations layout: the ad and media switches and
 * a return view. inflate builds the tree and bind wraps an existing one whose root must be a
 * LinearLayout; the lookups run once, in the constructor.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;

/**
 * Typed references to the views of pc_fragment_personalized_recommendations.xml.
 */
public final class PcFragmentPersonalizedRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View isbAd;

  @NonNull
  public final View isbMedia;

  @NonNull
  public final View vReturn;

  /**
   * All three are typed as plain View, so callers must cast them to use anything beyond View
   * methods.
   */
  private PcFragmentPersonalizedRecommendationsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.isbAd = rootView.findViewById(R.id.isbAd);
    this.isbMedia = rootView.findViewById(R.id.isbMedia);
    this.vReturn = rootView.findViewById(R.id.vReturn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentPersonalizedRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentPersonalizedRecommendationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout itself. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_fragment_personalized_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentPersonalizedRecommendationsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new PcFragmentPersonalizedRecommendationsBinding((LinearLayout) rootView);
  }
}
