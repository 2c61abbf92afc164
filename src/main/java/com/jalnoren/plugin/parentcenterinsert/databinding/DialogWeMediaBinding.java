/*
 * Binds the dialog_we_media layout to a typed holder exposing a close button, an image and a
 * bottom view under an AutoRelativeLayout root. inflate creates the views and passes the root to
 * bind, which looks each child up by id in turn and builds the holder only when all three are
 * found. Once construction succeeds, every field is final and non-null; a missing id surfaces as a
 * NullPointerException that names that resource.
 */
package com.jalnoren.plugin.parentcenterinsert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class DialogWeMediaBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View bottomView;

    private DialogWeMediaBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView closeButton, @NonNull ImageView image, @NonNull View bottomView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWeMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWeMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, because inflating with attach true would return the
        // parent, and bind would then cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_we_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWeMediaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run close, image, bottom, and id is reassigned before each one, so if both
        // iv_img and view_bottom were absent, only iv_img is named in the exception.
        missingId:
        {
            id = R.id.iv_close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is an AutoRelativeLayout; any other root
            // type throws ClassCastException here.
            return new DialogWeMediaBinding((AutoRelativeLayout) rootView, closeButton, image,
                bottomView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
