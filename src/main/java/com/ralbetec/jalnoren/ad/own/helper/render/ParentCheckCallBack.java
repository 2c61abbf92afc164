/*
 * Receives the host's parent-check result for a click held by OwnClickListener, and reads the
 * renderer, data and context through that listener. A passed check runs the normal click path. A
 * failed check only resumes the helper, while cancel and dismiss also restart the video that
 * OwnClickListener paused.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;

class ParentCheckCallBack implements AdConfig.IDialogCallBack {
    final OwnClickListener clickListener;

    ParentCheckCallBack(OwnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        VideoHelper.getDefault().start(clickListener.render.placementId);
        if (clickListener.render.ownHelper != null) {
            clickListener.render.ownHelper.resume();
            clickListener.render.ownHelper.resumeNoDelivery();
        }
    }

    @Override
    public void onConfirm(boolean parentCheck) {
        // On a failed check only the helper resumes, and the video stays paused.
        if (!parentCheck) {
            if (clickListener.render.ownHelper != null) {
                clickListener.render.ownHelper.resume();
                clickListener.render.ownHelper.resumeNoDelivery();
            }
            return;
        }
        // Continues with the same arguments the direct click path would have used.
        clickListener.render.onAdClicked(clickListener.context, clickListener.data, clickListener.bean);
    }

    @Override
    public void onDismiss() {
        VideoHelper.getDefault().start(clickListener.render.placementId);
        if (clickListener.render.ownHelper != null) {
            clickListener.render.ownHelper.resume();
            clickListener.render.ownHelper.resumeNoDelivery();
        }
    }
}
