/*
 * Holds the views of the feedback screen. These cover the form with its topic list, suggestion and
 * phone fields and confirm button, the close and back controls, and the success panel with its
 * contact title and QQ group image. inflate builds the layout and the private constructor wires
 * every field by id. The root is cast to FrameLayout, so the layout's root must be one.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.pc.fragment.feedback.R;

/**
 * Views of R.layout.fragment_feedback: the form (lay) and the success panel (laySuccessfulPage).
 */
public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View lay;
    @NonNull
    public final RecyclerView rlList;
    @NonNull
    public final EditText etSuggest;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final View closePage;
    @NonNull
    public final View btnBackFeedbackAbout;
    @NonNull
    public final View laySuccessfulPage;
    @NonNull
    public final View closeSuccessfulPage;
    @NonNull
    public final TextView tvContactTitle;
    @NonNull
    public final View llQqGroupContent;
    @NonNull
    public final ImageView ivQqgroup;

    /**
     * Each field is looked up once by id under the root. All are marked non-null, so every id must
     * exist in the layout.
     */
    private FragmentFeedbackBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        lay = rootView.findViewById(R.id.lay);
        rlList = rootView.findViewById(R.id.rlList);
        etSuggest = rootView.findViewById(R.id.etSuggest);
        etPhone = rootView.findViewById(R.id.etPhone);
        tvConfirm = rootView.findViewById(R.id.tvConfirm);
        closePage = rootView.findViewById(R.id.closePage);
        btnBackFeedbackAbout = rootView.findViewById(R.id.btnBackFeedbackAbout);
        laySuccessfulPage = rootView.findViewById(R.id.laySuccessfulPage);
        closeSuccessfulPage = rootView.findViewById(R.id.closeSuccessfulPage);
        tvContactTitle = rootView.findViewById(R.id.tvContactTitle);
        llQqGroupContent = rootView.findViewById(R.id.llQqGroupContent);
        ivQqgroup = rootView.findViewById(R.id.ivQqgroup);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the inflated view itself rather than the
        // parent, so the cast below applies to the layout's own root. Attaching follows by hand
        // only when requested.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFeedbackBinding((FrameLayout) root);
    }
}
