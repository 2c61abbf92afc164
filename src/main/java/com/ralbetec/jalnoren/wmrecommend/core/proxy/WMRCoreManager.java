/*
 * Main-process front for the recommendation core: each IWMRCore call is passed to the
 * implementation that WMRCoreHelper returns at the moment of the call. init must run first; it
 * only takes effect when an implementation exists and the caller is in the main process, and only
 * then does it set isInit. Every forwarding method other than init and getSDKVersion first asks
 * isError and drops the call (with a log) when it is true. getData reports the refusal through its
 * callback, and getConfig returns null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import android.content.Context;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.util.MarketJumpUtil;

import java.util.List;

/**
 * 主进程Core管理类
 */
public class WMRCoreManager implements IWMRCore {

    /**
     * Static, non-final and created eagerly when the class loads; getInstance hands it out typed
     * as the interface.
     */
    public static WMRCoreManager instance = new WMRCoreManager();

    /**
     * Becomes true only after the implementation's init returns, so an exception there leaves it
     * false; nothing shown resets it.
     */
    public boolean isInit;

    public static IWMRCore getInstance() {
        return instance;
    }

    /**
     * Static and unguarded, so it answers through MarketJumpUtil even before init.
     */
    public static boolean isShowWeMedia(Context context) {
        return MarketJumpUtil.canShowWeMedia(context);
    }

    /**
     * Looked up again on every call instead of cached, so the result may be null at any time and
     * is checked before each use.
     */
    public IWMRCore getImpl() {
        return WMRCoreHelper.getWeMediaRecommendImpl();
    }

    @Override
    public void init(WMRConfig wmrConfig) {
        // This check comes before wmrConfig is read, so a missing implementation returns before
        // getContext is called; past it, wmrConfig must be non-null.
        if (getImpl() == null) {
            WMRLog.e("WMR_CORE", "Core SDK不存在");
            return;
        }

        //禁止非主进程初始化
        if (!WMRProcessUtil.isMainProcess(wmrConfig.getContext())) {
            WMRLog.t("WMR_CORE", "非主进程不初始化");
            return;
        }

        // The flag is set after delegation, so the guarded methods stay blocked until the
        // implementation has finished its own init.
        getImpl().init(wmrConfig);
        isInit = true;
    }

    @Override
    public void updateBlackList(RecommendsBean blackList) {
        if (isError()) {
            return;
        }
        getImpl().updateBlackList(blackList);
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> requestPlaceList) {
        if (isError()) {
            return;
        }
        getImpl().setRequestPlacesInfo(requestPlaceList);
    }

    @Override
    public void prepareCacheData(List<Integer> requestPlaceList) {
        if (isError()) {
            return;
        }
        getImpl().prepareCacheData(requestPlaceList);
    }

    @Override
    public void intoBackground() {
        if (isError()) {
            return;
        }
        getImpl().intoBackground();
    }

    @Override
    public void fromBackground() {
        if (isError()) {
            return;
        }
        getImpl().fromBackground();
    }

    @Override
    public void exposureApp(String appKey) {
        if (isError()) {
            return;
        }
        getImpl().exposureApp(appKey);
    }

    @Override
    public void exit(IWMRExitListener listener) {
        if (isError()) {
            return;
        }
        getImpl().exit(listener);
    }

    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isError()) {
            if (iGetDataCallback != null) {
                // A refused request still gets exactly one fail call with a fixed code, so callers
                // waiting on the callback are not left hanging.
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        getImpl().getData(placeConfig, iGetDataCallback);
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback) {
        if (isError()) {
            return;
        }
        getImpl().clickApp(recommendsData, iClickActionCallback);
    }

    @Override
    public String getSDKVersion() {
        // Constant string, answered without the implementation or init.
        return "1.8.0";
    }

    @Override
    public WMRConfig getConfig() {
        if (isError()) {
            return null;
        }
        return getImpl().getConfig();
    }


    /**
     * Checks presence before the init flag. With an implementation present but init never called
     * (or called off the main process), it logs the not-initialized message and returns true.
     */
    public boolean isError() {
        if (getImpl() == null) {
            WMRLog.e("WMR_CORE", "Core SDK不存在");
            return true;
        } else if (!isInit) {
            WMRLog.e("WMR_CORE", "Core SDK未初始化");
            return true;
        }
        return false;
    }

}
