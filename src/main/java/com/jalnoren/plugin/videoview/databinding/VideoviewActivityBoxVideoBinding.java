/*
 * Ties the box video layout to typed fields. inflate builds the layout without attaching it, adds
 * it to the parent itself when asked, and then passes the root to bind. bind finds the single
 * BoxVideoView child and stores it with the root. If that child is missing, bind throws a
 * NullPointerException naming the resource ID rather than returning a binding with a null field.
 */
package com.jalnoren.plugin.videoview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.activity.BoxVideoView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

public final class VideoviewActivityBoxVideoBinding implements ViewBinding {
    private final AutoFrameLayout rootView;

    public final BoxVideoView videoviewVv;

    private VideoviewActivityBoxVideoBinding(AutoFrameLayout rootView,
            BoxVideoView videoviewVv) {
        this.rootView = rootView;
        this.videoviewVv = videoviewVv;
    }

    @Override
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    public static VideoviewActivityBoxVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoviewActivityBoxVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so root is the inflated view and not the parent;
        // attaching happens below, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.videoview_activity_box_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoviewActivityBoxVideoBinding bind(View rootView) {
        int id;
        // Success returns from inside this labeled block, while a failed lookup breaks out to the
        // error path; id keeps the ID that was looked up for the message.
        missingId:
        {
            id = R.id.videoview_vv;
            BoxVideoView videoviewVv = rootView.findViewById(id);
            if (videoviewVv == null) {
                break missingId;
            }

            // The cast expects the layout root to be an AutoFrameLayout; any other root type
            // throws ClassCastException.
            return new VideoviewActivityBoxVideoBinding((AutoFrameLayout) rootView, videoviewVv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
