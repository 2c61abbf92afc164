/*
 * Holds the market-tips report and, in the nested AdLoader, the parent-center interstitial calls
 * that go to the ad base module. The single shared instance is an AdLoader, so it offers both the
 * report and the ad calls. Each AdLoader method looks the module up again, and does nothing or
 * answers false when the module is not found.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugins.interfaces.AdPluginApi;
import com.jalnoren.plugins.interfaces.IAdLoaderCallback;
import com.jalnoren.plugins.interfaces.WeMediaCallback;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 插件公共上报入口
 */
public class PaoPlugin {

    public static final AdLoader instance = new AdLoader();

    private static final String EVENT_MARKET_TIPS = "MarketTips";

    /**
     * 商店评分提醒页关闭：应用、来源与是否按返回键关闭
     */
    public void report(String appKey, String appName, String from, boolean isBackBtnClick) {
        // The last argument turns the flag into "back" or "close"; appKey, appName and from are
        // passed as given.
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_MARKET_TIPS, appKey, appName, from, isBackBtnClick ? "back" : "close");
    }

    /**
     * 广告加载：转给按名称找到的 AdBase 模块；模块不在时家长中心插屏不可加载，其余调用不做事
     */
    public static class AdLoader extends PaoPlugin {

        /**
         * Looked up on every call, so no module reference is held between calls.
         */
        private static AdPluginApi adBase() {
            return BasePao.getPlugin(ModuleNameConstants.adBase);
        }

        public boolean isParentCenterInsertEnabled() {
            AdPluginApi api = adBase();
            // Short-circuit: the answer is false, and the module is not asked, when it is not
            // found.
            return api != null && api.isAdParentCenterInsertCanLoad();
        }

        public void loadParentCenterInsert(final IAdLoaderCallback callback) {
            AdPluginApi api = adBase();
            if (api == null) {
                // Returns before touching the callback, so with no module the caller gets neither
                // onFail nor any other event.
                return;
            }
            // Adapts WeMediaCallback to IAdLoaderCallback: each event is forwarded one to one and
            // the ADMediaBean is dropped, while onFail keeps its message. callback is used without
            // a null check, so it must not be null once events arrive.
            api.loadAdParentCenterInsert(new WeMediaCallback() {
                @Override
                public void onRequest() {
                    callback.onRequest();
                }

                @Override
                public void onLoad(ADMediaBean data) {
                    callback.onLoad();
                }

                @Override
                public void onShow(ADMediaBean data) {
                    callback.onShow();
                }

                @Override
                public void onClick(ADMediaBean data) {
                    callback.onClick();
                }

                @Override
                public void onClose(ADMediaBean data) {
                    callback.onClose();
                }

                @Override
                public void onFail(String msg) {
                    callback.onFail(msg);
                }
            });
        }

        public void showParentCenterInsert(ViewGroup rootView) {
            AdPluginApi api = adBase();
            if (api != null) {
                api.showAdParentCenterInsert(rootView);
            }
        }

        public void closeParentCenterInsert(Context context) {
            AdPluginApi api = adBase();
            if (api != null) {
                api.closeParentCenterInsert(context);
            }
        }

        public void onResumeParentCenterInsert(Activity activity) {
            AdPluginApi api = adBase();
            if (api != null) {
                api.parentCenterInsertOnResume(activity);
            }
        }

        public void onPauseParentCenterInsert(Activity activity) {
            AdPluginApi api = adBase();
            if (api != null) {
                api.parentCenterInsertOnPause(activity);
            }
        }

        public void releaseParentCenterInsertAudio() {
            AdPluginApi api = adBase();
            if (api != null) {
                // Audio release is forwarded in the same way as the other lifecycle calls.
                api.parentCenterInsertReleaseAudio();
            }
        }
    }
}
