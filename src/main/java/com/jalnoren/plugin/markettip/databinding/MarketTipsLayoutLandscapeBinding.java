// Generated view binding for layout market_tips_layout_landscape.xml (written like the build's ViewBinding output).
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
import com.jalnoren.plugin.markettip.widget.MarketTipsMaskView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds market_tips_layout_landscape, whose root is a FrameLayout. It holds the content container,
 * an SVGA animation view and the mask view that draws the hole over a target.
 */
public final class MarketTipsLayoutLandscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SVGAImageView inflatedView;

  @NonNull
  public final MarketTipsMaskView maskView;

  /**
   * This is the same object as rootView; the root carries an id of its own, so it is exposed as a
   * public field as well.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private MarketTipsLayoutLandscapeBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout contentLayout, @NonNull SVGAImageView inflatedView, @NonNull MarketTipsMaskView maskView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inflatedView = inflatedView;
    this.maskView = maskView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params of the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root, then attaches it manually
    // if asked. That needs a non-null parent.
    View root = inflater.inflate(R.layout.market_tips_layout_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps id set to the view that was missing, and the code after the
    // block reports it.
    missingId: {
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

      id = R.id.mask_view;
      // The view is fetched with the mask view's own class, so a layout that declares a different
      // class here fails with ClassCastException, not with the missing-id error.
      MarketTipsMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // No lookup is needed: the root view is the root layout itself.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new MarketTipsLayoutLandscapeBinding((FrameLayout) rootView, contentLayout, inflatedView, maskView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A null result from findChildViewById is turned into an exception that names the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
