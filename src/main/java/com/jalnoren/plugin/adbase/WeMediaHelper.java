/*
 * Coordinates native interstitial ad placements through one shared instance, keyed by integer
 * placement id. load builds a BNative with per-placement parameters, stores it and registers the
 * caller's IWeMediaCallback. It then attaches a listener that forwards each SDK event, converted
 * to an ADMediaBean, to whatever callback is registered for that placement at that moment. A
 * successful onLoad stores the first ad bean, which show, onResume and onPause require; close
 * destroys the ad object and clears the placement's callback and bean. Per-placement UI strings
 * arrive through addUiData, including from the placement 16 config callback, and are read back
 * with getUiData.
 */
package com.jalnoren.plugin.adbase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.adbase.pcinsert.PCInsertNativeRenderView;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：原生插屏广告辅助类
 */
public class WeMediaHelper {

    /**
     * Creates every map up front, which lets most methods use them without null checks.
     */
    public WeMediaHelper() {
        mPlaceUiMap = new HashMap<>();
        mNativeMap = new HashMap<>();
        globalUiMap = new HashMap<>();
        mIWeMediaCallbackMap = new HashMap<>();
        mAdNativeBeanMap = new HashMap<>();
    }

    //无论多少个广告位，都只能是单例，保证数据结构
    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, giving one lazily created
         * instance shared by every placement.
         */
        private static WeMediaHelper instance = new WeMediaHelper();
    }

    public static WeMediaHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 存放当前广告位的数据
     */
    private Map<Integer, Map<String, String>> mPlaceUiMap;

    /**
     * 存放广告对象容器
     */
    private Map<Integer, BNative> mNativeMap;

    /**
     * 存放广告内容bean
     */
    private Map<Integer, AdNativeBean> mAdNativeBeanMap;

    /**
     * Shared UI map not tied to a placement; it is created empty here and only exposed through
     * getGlobalUiMap.
     */
    private Map<String, String> globalUiMap;

    /**
     * One callback per placement: the first one registered stays until close removes it, so later
     * load calls for that placement keep reporting to the original callback.
     */
    private Map<Integer, IWeMediaCallback> mIWeMediaCallbackMap;

    /**
     * Returns the field itself, so callers that modify it change the shared state directly.
     */
    public Map<String, String> getGlobalUiMap() {
        return globalUiMap;
    }

    public void addLog(String msg) {
        BBLogUtil.i("PluginAdBase", msg);
    }

    /**
     * Data that CollectionUtil reports as empty is ignored, so such an update keeps the
     * placement's previous map; otherwise the new map replaces it whole.
     */
    public void addUiData(int placeId, Map<String, String> data) {
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        if (mPlaceUiMap == null) {
            mPlaceUiMap = new HashMap<>();
        }
        mPlaceUiMap.put(placeId, data);
    }

    /**
     * Returns an empty string when nothing is stored, the key is empty or the placement is
     * unknown. For a known placement lacking the key, it returns that map's get result, typically
     * null, rather than an empty string.
     */
    public String getUiData(int placeId, String key) {
        if (CollectionUtil.isEmpty(mPlaceUiMap)) {
            return "";
        }
        if (TextUtils.isEmpty(key) || !mPlaceUiMap.containsKey(placeId)) {
            return "";
        }
        return mPlaceUiMap.get(placeId).get(key);
    }

    private void addWeMediaCallback(int placeId, IWeMediaCallback iWeMediaCallback) {
        if (iWeMediaCallback == null) {
            return;
        }
        if (mIWeMediaCallbackMap.containsKey(placeId)) {
            return;
        }
        mIWeMediaCallbackMap.put(placeId, iWeMediaCallback);
    }

    /**
     * @param placeId 广告位id
     */
    private IWeMediaCallback getIWeMediaCallback(int placeId) {
        if (!mIWeMediaCallbackMap.containsKey(placeId)) {
            return null;
        }
        return mIWeMediaCallbackMap.get(placeId);
    }

    private void removeWeMediaCallback(int placeId) {
        if (!mIWeMediaCallbackMap.containsKey(placeId)) {
            return;
        }
        mIWeMediaCallbackMap.remove(placeId);
    }

    /**
     * 获取默认url-data-json资源路径
     */
    public String getDefaultDataJsonFilePath() {
        return "res/android_en.json";
    }

    public String getDefaultDataResourcePath() {
        return "res/img/xx/g/recommend";
    }

    /**
     * 获取内插屏广告的配置信息列表
     *
     * @return WeMediaAdParam list
     */
    public List<WeMediaAdParam> getPlaceConfigList() {
        // Builds a new list on each call and adds nothing to it, so callers always receive an
        // empty ArrayList.
        List<WeMediaAdParam> list = new ArrayList<>();
        return list;
    }

    /**
     * 获取全局内插屏的配置信息
     *
     * @return 配置信息
     */
    public WeMediaAdParam getInfixConfig() {
        // A fresh parameter object per call for placement 21, allowing image types 1 and 3 and
        // tagging traffic with a utm_source value equal to the page code.
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(3);
        weMediaAdParam.setImageTypeList(types);
        weMediaAdParam.setPageCodeStr("插屏");
        weMediaAdParam.setPlaceId(21);
        weMediaAdParam.setProcessNumber(1);
        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "插屏");
        weMediaAdParam.setUtmData(utmData);
        return weMediaAdParam;
    }

    /**
     * 获取家长中心内插屏的配置信息
     *
     * @return 配置信息
     */
    public WeMediaAdParam getPcInfixConfig() {
        // Placement 16 setup used by load; besides the fixed fields it installs a callback that
        // feeds UI data back into this helper.
        WeMediaAdParam weMediaAdParam = new WeMediaAdParam();
        weMediaAdParam.setImageType(1);
        weMediaAdParam.setPageCodeStr("家长中心插屏");
        weMediaAdParam.setPlaceId(16);
        weMediaAdParam.setProcessNumber(1);
        weMediaAdParam.setAudioMode(1);
        weMediaAdParam.setIPlaceUiCallback(new WeMediaAdParam.IPlaceUiCallback() {
            @Override
            public void updateUiData(Map<String, String> map) {
                // Stored under 16 so that getUiData(16, key) reads it; going through addUiData
                // means an empty map is dropped.
                WeMediaHelper.this.addUiData(16, map);
            }
        });
        return weMediaAdParam;
    }

    /**
     * 加载广告
     *
     * @param placeId  广告位id
     * @param callback 回调
     */
    public void load(final int placeId, IWeMediaCallback callback) {
        // Each load replaces the BNative held for this placement. The previous one is
        // destroyed here.
        BNative mNative = new BNative();
        BNative oldNative = mNativeMap.put(placeId, mNative);
        if (oldNative != null) {
            oldNative.destroy(App.get());
        }
        AdParam.Native nativeParam = new AdParam.Native();
        // Only placement 24 gets an explicit size; for every other placement the pair is null and
        // the param's width and height are left as they are.
        Pair<Integer, Integer> pair = getWidthAndHeigth(placeId);
        if (pair != null) {
            nativeParam.setWidth(pair.first);
            nativeParam.setHeight(pair.second);
        }
        nativeParam.setLandscape(!App.get().isScreenVertical);
        // Placements 10 and 16 both force resource preloading; 10 also sets self image loading,
        // while 16 instead carries the parent-centre config with its UI callback. Other placements
        // get neither.
        if (10 == placeId) {
            //适用原生插屏广告自渲染
            nativeParam.setPreloadRes(true);
            nativeParam.setForcePreloadResReady(true);
            nativeParam.setSelfLoadImage(true);
        } else if (16 == placeId) {
            //家长中心插屏
            nativeParam.setPreloadRes(true);
            nativeParam.setForcePreloadResReady(true);
            nativeParam.setWeMediaAdParam(getPcInfixConfig());
        }
        //添加BaseNativeView实现，支持不同广告位不同广告布局
        BaseNativeView baseNativeView = getNativeRenderView(placeId);
        // Only placement 16 supplies a custom render view; elsewhere no default view is set.
        if (baseNativeView != null) {
            nativeParam.setDefaultBaseNativeView(baseNativeView);
        }
        mNative.setParam(nativeParam);
        mNative.setAdPlacementId(placeId);
        // Registered before the listener is attached and before load, so the onRequest call below
        // and any listener event already find it.
        addWeMediaCallback(placeId, callback);
        // Every handler takes only the first AdNativeBean from the info and looks up the callback
        // by placeId when the event arrives, not when load ran.
        mNative.setListener(new BNativeListener() {
            @Override
            public void onClick(BAdInfo bAdInfo) {
                addLog("onClick");
                List<AdNativeBean> list = bAdInfo.getAdNativeList();
                AdNativeBean bean = null;
                if (list != null && !list.isEmpty()) {
                    bean = list.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onClick(convert(bean));
                }
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                addLog("onClose");
                List<AdNativeBean> list = bAdInfo.getAdNativeList();
                AdNativeBean bean = null;
                if (list != null && !list.isEmpty()) {
                    bean = list.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onClose(convert(bean));
                }
            }

            @Override
            public void onFail(AdError adError) {
                addLog("onFail");
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                // A failure with no AdError object is not reported; otherwise the callback gets
                // the value AdError.printStackTrace returns.
                if (iWeMediaCallback != null && adError != null) {
                    iWeMediaCallback.onFail(adError.printStackTrace());
                }
            }

            @Override
            public void onLoad(BAdInfo bAdInfo) {
                addLog("onLoad");
                List<AdNativeBean> list = bAdInfo.getAdNativeList();
                AdNativeBean bean = null;
                if (list != null && !list.isEmpty()) {
                    bean = list.get(0);
                    // Storing the bean is what enables show, resume and pause for this
                    // placement. A load with an empty list stores nothing, so those calls do
                    // nothing.
                    mAdNativeBeanMap.put(placeId, bean);
                }
                // With an empty list the callback still gets onLoad, but with null, because
                // convert returns null for a missing bean.
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onLoad(convert(bean));
                }
            }

            @Override
            public void onShow(BAdInfo bAdInfo) {
                addLog("onShow");
                List<AdNativeBean> list = bAdInfo.getAdNativeList();
                AdNativeBean bean = null;
                if (list != null && !list.isEmpty()) {
                    bean = list.get(0);
                }
                IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
                if (iWeMediaCallback != null) {
                    iWeMediaCallback.onShow(convert(bean));
                }
            }
        });
        // onRequest fires synchronously, before the SDK load starts.
        IWeMediaCallback iWeMediaCallback = getIWeMediaCallback(placeId);
        if (iWeMediaCallback != null) {
            iWeMediaCallback.onRequest();
        }
        // Loads with the application context; the Activity used for display is only supplied
        // later, in show.
        mNative.load(App.get().getApplicationContext());
    }

    private BaseNativeView getNativeRenderView(int placementId) {
        if (placementId == 16) {
            return new PCInsertNativeRenderView();
        }
        return null;
    }

    private Pair<Integer, Integer> getWidthAndHeigth(int placeId) {
        switch (placeId) {
            case 24:
                return new Pair<Integer, Integer>(UIUtil.px2Dip(360), UIUtil.px2Dip(210));
            default:
                break;
        }
        return null;
    }

    /**
     * 转换拷贝
     *
     * @param bean 广告内容
     */
    public ADMediaBean convert(AdNativeBean bean) {
        // Returns null when there is no bean or no content; otherwise only the first image is
        // copied, and a missing or empty image list leaves the image unset.
        if (bean == null || bean.getContent() == null) {
            return null;
        }
        ADMediaBean adMediaBean = new ADMediaBean();
        if (bean.getContent().getImgList() != null && !bean.getContent().getImgList().isEmpty()) {
            adMediaBean.setImage(bean.getContent().getImgList().get(0));
        }
        return adMediaBean;
    }

    /**
     * 异常数据处理
     */
    private boolean isErrorData() {
        // True when either map is empty, so resume and pause are skipped until some
        // placement has both an ad object and a loaded bean.
        if (mNativeMap == null || mNativeMap.isEmpty() || mAdNativeBeanMap == null || mAdNativeBeanMap.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Needs both a stored ad object and a loaded bean for the placement; otherwise the SDK resume
     * call is skipped silently. onPause follows the same rule.
     */
    public void onResume(int placeId, Activity activity) {
        addLog("onResume");
        if (isErrorData()) {
            return;
        }
        if (!mNativeMap.containsKey(placeId) || !mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        addLog("onResume 调用sdk方法");
        mNativeMap.get(placeId).resume(activity);
    }

    public void onPause(int placeId, Activity activity) {
        addLog("onPause");
        if (isErrorData()) {
            return;
        }
        if (!mNativeMap.containsKey(placeId) || !mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        addLog("onPause 调用sdk方法");
        mNativeMap.get(placeId).pause(activity);
    }

    /**
     * Shows only after onLoad stored a bean and only when the app reports a current Activity; the
     * stored bean is handed back to the SDK.
     */
    public void show(int placeId, ViewGroup viewGroup) {
        if (!mNativeMap.containsKey(placeId) || !mAdNativeBeanMap.containsKey(placeId)) {
            return;
        }
        Activity activity = App.get().getCurAct();
        if (activity == null) {
            return;
        }
        mNativeMap.get(placeId).show(activity, viewGroup, mAdNativeBeanMap.get(placeId));
    }

    /**
     * Does nothing for a placement never loaded or already closed. After close, show, onResume and
     * onPause do nothing for the placement until a new load stores a bean.
     */
    public void close(Context context, int placeId, boolean isManual) {
        addLog("close");
        if (!mNativeMap.containsKey(placeId)) {
            return;
        }
        addLog("close 调用sdk方法");
        // Only placement 10 with a loaded bean gets the SDK close call. Every placement is
        // destroyed and removed, which lets the next load register a fresh callback.
        if (10 == placeId && mAdNativeBeanMap.containsKey(placeId)) {
            mNativeMap.get(placeId).close(context, isManual);
        }
        mNativeMap.get(placeId).destroy(App.get());
        removeWeMediaCallback(placeId);
        mNativeMap.remove(placeId);
        mAdNativeBeanMap.remove(placeId);
    }
}
