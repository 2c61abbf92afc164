/*
 * Adds a "谷歌UMP" page to the debug system whose buttons exercise the consent flow by hand. One
 * button opens the age-verification activity with a self-clearing result callback. Another
 * requests a consent-info update and only logs the result. The other two forward to UmpManager to
 * reset consent or open the privacy-options form. Each click runs on its own, and the page keeps
 * no state between clicks.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugin.ump.callback.VerifyCallback;
import com.jalnoren.plugin.ump.ui.BaseUmpVerifyActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

/**
 * 调试面板
 */
public class DebugPanel {

    /**
     * Log tag used for every message this panel writes through log().
     */
    private static final String TAG = "DebugManager";

    /**
     * 注册ump调试页面
     */
    public static void registerDebugPage() {
        DebugSystemManager.getInstance()
                .addPage(new PageWidgetGroup("谷歌UMP", "谷歌UMP调试入口") {
                    @Override
                    public void init() {
                        // 年龄验证弹框
                        addWidget(new WidgetButton("年龄选择验证") {
                            @Override
                            public void onClick() {
                                // The callback is put in the shared registry before the activity
                                // is shown, so it is in place when a result arrives. It clears
                                // itself on the first result, so a later verification does not
                                // report into this debug handler.
                                VerifyCallbackRegistry.getInstance().setCallback(new VerifyCallback() {
                                    @Override
                                    public void onVerifyResult(Activity activity, boolean isSuccess, boolean isClose) {
                                        log("onVerifyResult() called with: isSuccess = [" + isSuccess
                                                + "], isClose = [" + isClose + "]");
                                        VerifyCallbackRegistry.getInstance().setCallback(null);
                                    }
                                });
                                // Arguments follow the order UmpManager.showVerifyDialog uses
                                // (age, standard-type flag, close-button flag). This opens a
                                // standard dialog for age 16 without a close button.
                                BaseUmpVerifyActivity.show(16, true, false);
                            }
                        });
                        // 拉起 Debug Setting 信息获取
                        addWidget(new WidgetButton("获取调试信息") {
                            @Override
                            public void onClick() {
                                log("requestConsentInfoUpdate");
                                // Uses its own ConsentInformation and only logs the outcome, so
                                // UmpManager's cached consent status is not refreshed by this
                                // button. Unlike UmpManager.requestConsentUpdate, this request is
                                // tagged as under the age of consent.
                                final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(App.get());
                                final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                                        .setTagForUnderAgeOfConsent(true)
                                        .build();
                                final Activity curAct = App.get().getCurAct();
                                // Without a current activity the request cannot be made; the
                                // distinct "requestConsentInfoUpdate1" log marks this early exit.
                                if (curAct == null) {
                                    log("requestConsentInfoUpdate1");
                                    return;
                                }
                                consentInformation.requestConsentInfoUpdate(
                                        curAct,
                                        params,
                                        () -> {
                                            onUpdateSuccess();
                                        },
                                        formError -> {
                                            logUpdateFailure(formError);
                                        });
                            }

                            // Logs the SDK's numeric error code and message on one line so
                            // failures can be matched in the debug log.
                            private static void logUpdateFailure(FormError formError) {
                                log("requestConsentInfoUpdate_Fail,errorCode ="
                                        + formError.getErrorCode()
                                        + ",errorMessage =" + formError.getMessage());
                            }

                            private static void onUpdateSuccess() {
                                log("requestConsentInfoUpdate_Success");
                            }

                        });

                        // 重置调试
                        addWidget(new WidgetButton("重置调试") {
                            @Override
                            public void onClick() {
                                log("重置");
                                // resetConsent does nothing until UmpManager has created its
                                // ConsentInformation through init or ensureConsentInfo.
                                UmpManager.getInstance().resetConsent();
                            }
                        });
                        // 展示【用户同意情况】管理面板
                        addWidget(new WidgetButton("更新用户同意情况") {
                            @Override
                            public void onClick() {
                                log("更新用户同意情况");
                                // Does nothing when no activity is current; form errors are only
                                // logged.
                                UmpManager.getInstance().showPrivacyOptions();
                            }
                        });
                    }
                });
    }

    private static void log(String log) {
        LogUtil.d(TAG, log);
    }

}
