/*
 * Configures and starts the Google Mobile Ads SDK when run. The request settings are applied
 * before initialize, so the first requests already carry the child-directed tag and the G content
 * rating. When initialization completes, the pending timeout task is removed from the work thread
 * and the provider records this app id as initialized. Then the optional callback gets onSuccess.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

/**
 * 初始化 AdMob：儿童应用，请求都按面向儿童处理、内容分级 G；完成后撤销超时任务、标记已初始化并回调
 */
class AdmobInitRunnable implements Runnable {
    private final BaseAdProvider provider;
    private final Context context;
    private final Runnable timeoutTask;
    private final String appId;
    private final BaseAdProvider.IInitCallback callback;

    AdmobInitRunnable(BaseAdProvider provider, Context context, Runnable timeoutTask, String appId, BaseAdProvider.IInitCallback callback) {
        this.provider = provider;
        this.context = context;
        this.timeoutTask = timeoutTask;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void run() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build());
        // The status is not inspected, so any completion counts as success.
        MobileAds.initialize(context.getApplicationContext(), status -> {
            // The timeout task is withdrawn before the provider is marked initialized and the
            // callback runs.
            ThreadHelper.removeWorkHandleThread(timeoutTask);
            provider.setInited(appId);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
