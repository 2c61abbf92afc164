/*
 * Handles a click on any ad view registered by OwnNativeViewRender. It first pauses this
 * placement's video. If the ad data asks for a parent check, the host click callback exists and
 * the action is not NoOperate, it pauses the helper and hands a ParentCheckCallBack to the host's
 * parent-check dialog. Otherwise it goes straight to the renderer's onAdClicked.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;

class OwnClickListener implements View.OnClickListener {
    final OwnNativeViewRender render;
    final OwnBean bean;
    final AdPlacement.AdUnit.AdOwnData data;
    final Context context;

    OwnClickListener(OwnNativeViewRender render, OwnBean bean, AdPlacement.AdUnit.AdOwnData data, Context context) {
        this.render = render;
        this.bean = bean;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        VideoHelper.getDefault().pause(render.placementId);
        AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        // The bean's action code wins over the placement data's. handleAdClick uses the same
        // precedence, so both agree on whether the click is a NoOperate.
        String invokeType = bean != null && bean.invokeTypeCode != null ? bean.invokeTypeCode : data.invokeTypeCode;
        boolean isNoOperate = "NoOperate".equals(invokeType);
        if (data.isShowCheck == 1 && apiClickCallBack != null && !isNoOperate) {
            // Playback is held while the dialog is up. ParentCheckCallBack resumes it on cancel,
            // on dismiss or on a failed check.
            if (render.ownHelper != null) {
                render.ownHelper.pause();
                render.ownHelper.pauseNoDelivery();
            }
            apiClickCallBack.showParentCheck(Integer.parseInt(render.placementId), data.adID, new ParentCheckCallBack(this));
        } else {
            render.onAdClicked(context, data, bean);
        }
    }
}
