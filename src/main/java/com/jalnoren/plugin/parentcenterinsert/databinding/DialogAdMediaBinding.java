/*
 * Binds the dialog_ad_media layout to a typed holder. inflate turns the layout into views, then
 * bind looks up the single content_dialog child and wraps it together with the root. The root is
 * cast to AutoLinearLayout, so the layout's top element must be of that type. A missing child id
 * ends in a NullPointerException naming the resource rather than in a null field.
 */
package com.jalnoren.plugin.parentcenterinsert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class DialogAdMediaBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final AutoLinearLayout contentDialog;

    private DialogAdMediaBinding(@NonNull AutoLinearLayout rootView,
            @NonNull AutoLinearLayout contentDialog) {
        this.rootView = rootView;
        this.contentDialog = contentDialog;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterward, so bind always gets the layout's
        // own root rather than the parent; attachToParent true with a null parent fails on
        // addView.
        View root = inflater.inflate(R.layout.dialog_ad_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdMediaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is stored before the lookup, so breaking out of this block leaves id naming the view
        // that was missing, which the message below reports.
        missingId:
        {
            id = R.id.content_dialog;
            AutoLinearLayout contentDialog = rootView.findViewById(id);
            if (contentDialog == null) {
                break missingId;
            }

            return new DialogAdMediaBinding((AutoLinearLayout) rootView, contentDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
