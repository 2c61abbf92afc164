/*
 * Adapts one ad platform: subclasses initialize the platform SDK and choose a helper class for
 * each ad form. getBaseHelper instantiates that class reflectively and registers it with
 * JalnoRenAd, so later load and show calls find it by param. Init state is kept per provider
 * instance as one status field plus a set of finished app ids, and isInited becomes true for an id
 * only after setInited has been called with it.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个广告平台的适配入口：初始化平台 SDK，按广告形式给出适配器类
 */
public abstract class BaseAdProvider {

    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    /** 0 未初始化，1 初始化中，2 已初始化，4 失败 */
    protected volatile int mInitStatus;
    protected volatile String mInitFailMessage;
    /**
     * Thread-safe set of app ids that completed init; a null id is recorded as the empty string,
     * so null and empty ids match each other.
     */
    private final Set<String> initedIds = Collections.synchronizedSet(new HashSet<>());

    public abstract void init(Context context, Activity activity, String appId, String appKey, IInitCallback callback);

    public abstract void init(Context context, AdConfig config);

    public abstract Class getHelperClass(Context context, AdParam.Base param);

    public abstract String getVersion();

    public void updatePersonalData(boolean allow) {
    }

    public void destroy(Context context) {
    }

    public void init(Context context, String appId, String appKey) {
        init(context, null, appId, appKey, null);
    }

    public boolean isInited(String appId) {
        // True only while the shared status is 2 and this id was recorded. Because the status is a
        // single field, a later setIniting makes every recorded id report false until setInited
        // runs again.
        return mInitStatus == 2 && initedIds.contains(appId == null ? "" : appId);
    }

    public void setIniting() {
        mInitStatus = 1;
    }

    public void setInited(String appId) {
        initedIds.add(appId == null ? "" : appId);
        mInitStatus = 2;
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    /** 平台 SDK 版本与给定版本相比：大于 0 较新，0 相同，小于 0 较旧 */
    protected int compareVersionString(String version) {
        // Both strings are turned into codes by VersionUtil and compared with Integer.compare, so
        // only the sign of the result matters.
        return Integer.compare(com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil.getVersionCode(getVersion()),
                com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil.getVersionCode(version));
    }

    public String getInitFailMessage() {
        return mInitFailMessage;
    }

    /**
     * 建出这个参数对应的适配器（构造参数为 Context），并登记到 JalnoRenAd，之后的 load/show 按参数找到它
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        Class helperClass = getHelperClass(context, param);
        if (helperClass == null) {
            return null;
        }
        try {
            // The helper class needs a public constructor taking a Context. A reflective failure,
            // or a class that is not a BaseHelper, yields null instead of throwing.
            BaseHelper helper = (BaseHelper) helperClass.getConstructor(Context.class).newInstance(context);
            JalnoRenAd.getInstance().registerHelper(param, helper);
            return helper;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
