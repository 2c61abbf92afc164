// Generated view binding for layout market_tips_activity_layout_main.xml (written like the build's ViewBinding output).
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.markettip.R;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds typed references to the views of market_tips_activity_layout_main. The root must be a
 * FrameLayout, and the background image and both ViewStubs must all be present, or bind throws.
 */
public final class MarketTipsActivityLayoutMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * A ViewStub is a placeholder; it is replaced by its layout only when inflated, so this
   * reference stops being part of the tree after that.
   */
  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private MarketTipsActivityLayoutMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage, @NonNull ViewStub landscapeStub, @NonNull ViewStub portraitStub) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so the returned binding
    // wraps the inflated root rather than the parent. With attachToParent true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.market_tips_activity_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // Each required id is checked in turn, and the first one not found breaks out with id still
    // holding it. For example, if bg_image is found but landscape_stub is not, the exception names
    // landscape_stub.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.landscape_stub;
      ViewStub landscapeStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.portrait_stub;
      ViewStub portraitStub = ViewBindings.findChildViewById(rootView, id);
      if (portraitStub == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new MarketTipsActivityLayoutMainBinding((FrameLayout) rootView, bgImage, landscapeStub, portraitStub);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
