/*
 * Keeps the settings config and the host callback that init receives in static fields, and exposes
 * them through three stateless singletons. Common forwards to the host callback, Normal forwards
 * to the callback inside a normal-type config, and Simple reads menu data from a simple-type
 * config. Every accessor reads the static fields at call time, so a later init takes effect at
 * once. Before init, or when the config is of the other type, getters return null, 0 or a fixed
 * default and setters do nothing, so callers need not check whether init has run.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.common;

import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingConfig;
import com.ralbetec.jalnoren.pc.fragment.appsetting.BaseTypeConfig;
import com.ralbetec.jalnoren.pc.fragment.appsetting.NormalTypeConfig;
import com.ralbetec.jalnoren.pc.fragment.appsetting.SimpleTypeConfig;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 产品设置的配置与宿主回调（AppSettingUnit.init 交来）：Common 各类型共用的项，Normal 完整设置页的项，
 * Simple 简单设置页的菜单
 */
public class AppSettingHelper {

    /**
     * Set only by init and null until then; every accessor treats null as "not configured".
     */
    private static AppSettingConfig config;
    /**
     * Host callback used by Common. It is separate from the per-type callback that normalCallback
     * reaches through the config.
     */
    private static AppSettingInitCallback callback;

    /**
     * These holders keep no state of their own, so one shared instance of each is enough.
     */
    public static final CommonSetting Common = new CommonSetting();
    public static final NormalSetting Normal = new NormalSetting();
    public static final SimpleSetting Simple = new SimpleSetting();

    /**
     * Replaces both fields together. Passing null for either one sends the matching accessors back
     * to their unconfigured fallbacks.
     */
    public static void init(AppSettingConfig settingConfig, AppSettingInitCallback initCallback) {
        config = settingConfig;
        callback = initCallback;
    }

    public static int getViewType() {
        // With no config the page is treated as the normal (full) type.
        return config == null ? AppSettingConfig.ViewType.NORMAL : config.getViewType();
    }

    private static BaseTypeConfig typeConfig() {
        return config == null ? null : config.getTypeConfig();
    }

    /**
     * Returns a callback only when the type config is a NormalTypeConfig. A simple-type config or
     * a missing config both give null, so every Normal call does nothing in simple mode.
     */
    private static NormalTypeConfigCallback normalCallback() {
        BaseTypeConfig typeConfig = typeConfig();
        return typeConfig instanceof NormalTypeConfig ? ((NormalTypeConfig) typeConfig).getCallback() : null;
    }

    public static class CommonSetting {
        public Boolean getAdPersonalizedState() {
            return callback == null ? null : callback.getAdPersonalizedState();
        }

        public void setAdPersonalizedState(Boolean isOpen) {
            if (callback != null) {
                callback.setAdPersonalizedState(isOpen);
            }
        }

        public Boolean getMediaPersonalizedState() {
            return callback == null ? null : callback.getMediaPersonalizedState();
        }

        public void setMediaPersonalizedState(Boolean isOpen) {
            if (callback != null) {
                callback.setMediaPersonalizedState(isOpen);
            }
        }

        /**
         * Unlike the other Common members, this goes through the normal-type callback. It
         * therefore returns null whenever the type config is not a NormalTypeConfig, even after
         * init.
         */
        public String getMovieCaseNumber() {
            NormalTypeConfigCallback normal = normalCallback();
            return normal == null ? null : normal.getMovieCaseNumber();
        }

        public void showUserInfoProtocolView() {
            if (callback != null) {
                callback.showUserInfoProtocolView();
            }
        }

        public void showShareInfoProtocolView() {
            if (callback != null) {
                callback.showShareInfoProtocolView();
            }
        }

        public void showChildAgreementView() {
            if (callback != null) {
                callback.showChildAgreementView();
            }
        }
    }

    public static class NormalSetting {
        /** 没有宿主回调时为 "undefined"（按需要验证处理） */
        public String getVerifyStrategyType() {
            NormalTypeConfigCallback normal = normalCallback();
            return normal == null ? "undefined" : normal.getVerifyStrategyType();
        }

        public void setVerifyStrategyType(String type) {
            NormalTypeConfigCallback normal = normalCallback();
            if (normal != null) {
                normal.setVerifyStrategyType(type);
            }
        }

        public Integer getVerifyType() {
            NormalTypeConfigCallback normal = normalCallback();
            return normal == null ? null : normal.getVerifyType();
        }

        /** 没有宿主回调时保存失败 */
        public void setVerifyType(int type, Function1<Boolean, Unit> result) {
            NormalTypeConfigCallback normal = normalCallback();
            if (normal == null) {
                // The result is answered at once with false on the caller's thread, so a waiting
                // UI still gets an outcome.
                result.invoke(false);
            } else {
                normal.setVerifyType(type, result);
            }
        }

        public void modifyPassword() {
            NormalTypeConfigCallback normal = normalCallback();
            if (normal != null) {
                normal.modifyPassword();
            }
        }
    }

    public static class SimpleSetting {
        /**
         * Applies the same type check as normalCallback, but for SimpleTypeConfig; a normal-type
         * config or no config gives null.
         */
        private SimpleTypeConfig simple() {
            BaseTypeConfig typeConfig = typeConfig();
            return typeConfig instanceof SimpleTypeConfig ? (SimpleTypeConfig) typeConfig : null;
        }

        public int getMenuNameResId() {
            SimpleTypeConfig simple = simple();
            // 0 is never a valid Android resource id, so callers can test for it before loading
            // the string or drawable.
            return simple == null ? 0 : simple.getMenuNameResId();
        }

        public int getMenuIconResId() {
            SimpleTypeConfig simple = simple();
            return simple == null ? 0 : simple.getMenuIconResId();
        }

        public String getTag() {
            SimpleTypeConfig simple = simple();
            return simple == null ? null : simple.getTag();
        }
    }
}
