/*
 * Lifecycle contract for an ad object the app holds: set the placement id, load, check state, then
 * close, pause, resume or destroy it with the host activity.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

/**
 * 业务层用的一个广告位对象：加载、状态与生命周期
 */
public interface IBaseAd {
    void load(Context context);

    boolean isLoaded();

    boolean isLoading();

    boolean isShowing();

    void close(Context context);

    void pause(Activity activity);

    void resume(Activity activity);

    void destroy(Activity activity);

    void setAdPlacementId(int adPlacementId);

    int getAdPlacementId();
}
