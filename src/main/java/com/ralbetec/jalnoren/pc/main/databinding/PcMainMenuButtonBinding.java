/*
 * Binds the pc_main_menu_button layout, a menu entry holding an icon, a message view, two nested
 * AutoRelativeLayout containers, a RadioButton and a title AutoTextView. Either inflate overload
 * builds the tree and passes it to bind. bind resolves the six IDs in field order and returns a
 * holder only if every one is present. The first absent ID aborts the lookup with a
 * NullPointerException naming that resource.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcMainMenuButtonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for imgIcon and imgMessage without
   * bind failing on a cast.
   */
  @NonNull
  public final View imgIcon;

  @NonNull
  public final View imgMessage;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  @NonNull
  public final AutoRelativeLayout layoutCustomViewRoot;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final AutoTextView tvTitle;

  private PcMainMenuButtonBinding(@NonNull AutoRelativeLayout rootView, @NonNull View imgIcon,
      @NonNull View imgMessage, @NonNull AutoRelativeLayout layoutContent,
      @NonNull AutoRelativeLayout layoutCustomViewRoot, @NonNull RadioButton radioButton,
      @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgMessage = imgMessage;
    this.layoutContent = layoutContent;
    this.layoutCustomViewRoot = layoutCustomViewRoot;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater. Passing true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.pc_main_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcMainMenuButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgIcon;
      // No cast here, unlike the later lookups, so only absence, not view type, can fail this
      // step.
      View imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      View imgMessage = rootView.findViewById(id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      AutoRelativeLayout layoutContent = (AutoRelativeLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCustomViewRoot;
      AutoRelativeLayout layoutCustomViewRoot = (AutoRelativeLayout) rootView.findViewById(id);
      if (layoutCustomViewRoot == null) {
        break missingId;
      }

      id = R.id.radioButton;
      // A view with this ID that is not a RadioButton throws ClassCastException before the null
      // check is reached.
      RadioButton radioButton = (RadioButton) rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = (AutoTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PcMainMenuButtonBinding((AutoRelativeLayout) rootView, imgIcon, imgMessage,
          layoutContent, layoutCustomViewRoot, radioButton, tvTitle);
    }
    // id still holds the ID whose lookup returned null, because each failing check breaks before
    // id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
