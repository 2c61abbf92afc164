// Generated view binding for layout market_tips_layout_portrait.xml (written like the build's ViewBinding output).
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.markettip.R;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds market_tips_layout_portrait. It matches the landscape binding except that it has the
 * app_key text view instead of the mask view, so the two orientations cannot be bound through one
 * type.
 */
public final class MarketTipsLayoutPortraitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appKey;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SVGAImageView inflatedView;

  /**
   * Aliases rootView: the root FrameLayout has its own id and is exposed under that name as well.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private MarketTipsLayoutPortraitBinding(@NonNull FrameLayout rootView, @NonNull TextView appKey, @NonNull RelativeLayout contentLayout, @NonNull SVGAImageView inflatedView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.appKey = appKey;
    this.contentLayout = contentLayout;
    this.inflatedView = inflatedView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, and attachToParent only controls the addView that follows. Passing true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.market_tips_layout_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in order app_key, content_layout, inflated_view. Only the first missing id is
    // reported, even if several are missing.
    missingId: {
      id = R.id.app_key;
      TextView appKey = ViewBindings.findChildViewById(rootView, id);
      if (appKey == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.inflated_view;
      SVGAImageView inflatedView = ViewBindings.findChildViewById(rootView, id);
      if (inflatedView == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast, so a root that is not a FrameLayout fails here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new MarketTipsLayoutPortraitBinding((FrameLayout) rootView, appKey, contentLayout, inflatedView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example package:id/content_layout, rather than
    // the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
