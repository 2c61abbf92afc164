/*
 * Declares the free-trial contract: callers check whether a trial can start, read the current
 * status and goods data, and ask whether an episode is unlocked or expired. They start a trial
 * asynchronously and receive a Boolean result through a callback.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import androidx.annotation.IntDef;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FreeTryService {

    /**
     * 是否可以开始免费体验
     */
    boolean canStartFreeTry();

    /**
     * 获取当前状态
     *
     * @return {@link FreeTryStatus} 中的状态值
     */
    @FreeTryStatus
    int getStatus();

    /**
     * 获取当前商品数据
     */
    @NotNull EshopStateUiBean getData();

    /**
     * 根据剧集ID判断是否已解锁
     *
     * @param episodeId 剧集ID
     */
    boolean isUnlocked(String episodeId);

    /**
     * 是否已过期
     */
    boolean isExpired();

    /**
     * 请求免费体验
     * @param packageId      游戏包名
     * @param episodeIdOrTag 剧集 ID 或标签
     * @param resultCallback 结果回调
     */
    void requestFreeTry(String packageId, String episodeIdOrTag, Function1<Boolean, Void> resultCallback);

    /**
     * 免费试用的四种状态
     */
    @IntDef({FreeTryStatus.STATE_UNKNOWN, FreeTryStatus.STATE_LOADING, FreeTryStatus.STATE_FREE,
            FreeTryStatus.STATE_PAID})
    @interface FreeTryStatus {
        // Unknown is -1 and the other states run from 1 to 3, so no status uses 0.
        int STATE_UNKNOWN = -1;
        int STATE_LOADING = 1;
        int STATE_FREE = 2;
        int STATE_PAID = 3;
    }

   /**
    * As an interface field this is implicitly public static final, so it is always null and
    * implementers cannot reassign it.
    */
   GameFreeConfigBean defaultConfig = null;
}
