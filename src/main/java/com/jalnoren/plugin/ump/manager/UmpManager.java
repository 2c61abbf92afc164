/*
 * Drives the consent step of app start as a singleton that owns one ConsentInformation handle. It
 * refreshes the consent status asynchronously and decides, from remote config and a persisted show
 * counter, whether to show an age-verification activity. After a successful verification it loads
 * the consent form. The expected order is init, then canShowVerify (which loads the config and
 * checks the status), then showConsentForm. Verification results return through a callback in
 * VerifyCallbackRegistry; the close, missing-config and form-completion paths report the step done
 * to StartProcessManager.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.config.ConfigManager;
import com.jalnoren.plugin.ump.R;
import com.jalnoren.plugin.ump.bean.UmpVerifyConfigBean;
import com.jalnoren.plugin.ump.callback.VerifyCallback;
import com.jalnoren.plugin.ump.ui.BaseUmpVerifyActivity;
import com.jalnoren.utils.SoundUtil;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * Ump核心调用类
 */
public class UmpManager {

    /**
     * volatile makes the instance written inside getInstance's synchronized block visible to
     * threads that read it outside the lock.
     */
    private static volatile UmpManager instance;
    /**
     * 记录展示次数
     */
    private static final String KEY_SHOW_TIME = "KEY_SP_SHOW_TIME";
    public static final int DEFAULT_TIMEOUT_MS = 1900;
    /**
     * 固定id
     */
    private static final String FIXED_ID_HASH = "YOUR_FIXED_ID_HASH";
    /**
     * 默认年龄数
     */
    public static final int DEFAULT_AGE = 16;
    /**
     * 最大年龄数
     */
    public static final int AGE_MAX = 200;
    /**
     * 标准验证框
     */
    public static final int TYPE_STANDARD = 1;

    /**
     * 拉取配置的key值
     */
    private static final String CONFIG_KEY = "matrix_Overseas_Ump_Verify";

    /**
     * 真实配置
     */
    private UmpVerifyConfigBean verifyConfig;
    /**
     * 同意状态，-1：尚未获取
     */
    private int consentStatus = -1;
    /**
     * ump实例
     */
    private ConsentInformation consentInformation;
    /**
     * 是否验证成功
     */
    private boolean verified;

    /**
     * 展示上限，0：不限制，-1：永不显示
     */
    public static final int SHOW_LIMIT_UNLIMITED = 0;
    /**
     * 永不展示
     */
    public static final int SHOW_LIMIT_NEVER = -1;
    /**
     * Also names the SpUtil store that holds the show counter, and identifies this step in every
     * StartProcessManager.markDone call.
     */
    public static final String TAG = "UmpManager";

    /**
     * 构造函数私有化
     */
    private UmpManager() {
        // Starts from built-in defaults, so showVerifyDialog has a config even if shouldShowVerify
        // never ran.
        verifyConfig = createDefaultConfig();
    }

    private SpUtil getSpUtil() {
        // The counter read in shouldShowVerify and written in incrementShowCount lives in this
        // TAG-named store.
        return SpUtil.getInstance(TAG);
    }

    /**
     * 刷新同意状态
     */
    private void onConsentInfoUpdated() {
        log("requestConsentInfoUpdate_Success");
        // Runs asynchronously after requestConsentInfoUpdate succeeds. Until then consentStatus
        // stays -1, which isConsentObtained treats as false.
        if (consentInformation != null) {
            // 获取最新的user consent对象
            consentStatus = consentInformation.getConsentStatus();
            log("更新ump的值：" + consentStatus);
        }
    }

    /**
     * 是否需要获取用户同意（状态为REQUIRED）
     */
    private boolean isConsentObtained() {
        if (consentInformation == null) {
            log("consentInformation is null:unknown error");
            return false;
        }
        log("ConsentInformation.ConsentStatus =" + consentStatus);

        // True only when the cached status is REQUIRED. The initial -1 and every other status give
        // false, so the verification flow is skipped until an update has succeeded with REQUIRED.
        return consentStatus == ConsentInformation.ConsentStatus.REQUIRED;
    }

    /**
     * Purpose1 是否同意（IABTCF_PurposeConsents 首位）
     */
    private boolean hasPurposeOneConsent() {
        SharedPreferences consentPrefs;
        try {
            // Reads the IAB TCF purpose string that the consent SDK keeps in default shared
            // preferences. Purpose 1 is its first character: "1011" gives true, "0111" or a
            // missing value gives false. Any exception also gives false.
            consentPrefs = PreferenceManager.getDefaultSharedPreferences(App.get());
            boolean hasPurposeOneConsent = false;
            String purposeConsents = consentPrefs.getString("IABTCF_PurposeConsents", "");
            log("hasConsentForPurposeOne:" + purposeConsents);


            if (!TextUtils.isEmpty(purposeConsents)) {
                String c = String.valueOf(purposeConsents.charAt(0));
                hasPurposeOneConsent = TextUtils.equals(c, "1");
            }
            return hasPurposeOneConsent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 展示【年龄验证】面板
     */
    private void showVerifyDialog() {
        // Without a config no dialog is shown, and the step is marked done at once so startup can
        // continue.
        if (verifyConfig == null) {
            StartProcessManager.getInstance().markDone(TAG, App.get().getCurAct(), null);
            return;
        }
        // The callback unregisters itself before acting, so a result from a later dialog,
        // including the retry below, goes to the newly registered callback.
        VerifyCallbackRegistry.getInstance().setCallback(new VerifyCallback() {
            @Override
            public void onVerifyResult(Activity activity, boolean isSuccess, boolean isClose) {
                VerifyCallbackRegistry.getInstance().setCallback(null);
                String detail = "未知";
                if (isSuccess) {
                    detail = "成功";
                    // 验证通过之后，走谷歌专属流程
                    loadAndShowConsentForm(activity);
                } else if (isClose) {
                    // A close ends this step without the consent form: report done, then finish
                    // the verification activity. The try keeps a failing finish from escaping the
                    // callback.
                    try {
                        // 非常规关闭【直接退出】，切换下一流程
                        log("关闭验证框，走下一流程");
                        StartProcessManager.getInstance().markDone(TAG, App.get().getCurAct(), null);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 失败，重新展示验证框
                    log("验证失败");
                    detail = "失败";
                    // The retry reopens the dialog without incrementing the show counter, so
                    // repeated failures count as one show.
                    showVerifyAgain();
                }
                // Recorded for every branch: "成功" for success, "失败" for failure, and the default
                // "未知" for a close.
                UmpAnalytics.recordVerifyDetail(detail);
            }
        });
        BaseUmpVerifyActivity.show(
                verifyConfig.age,
                verifyConfig.type == TYPE_STANDARD,
                verifyConfig.showClose);
    }

    /**
     * 是否展示【年龄验证】框
     * 1.配置文件是否开启
     * 2.是否可展示：数据异常不会触发
     */
    private boolean shouldShowVerify() {
        // The remote config is read only here, with the current config as fallback, so
        // canShowVerify should run before showConsentForm for the dialog to use fresh values.
        final UmpVerifyConfigBean verifyConfigJni = ConfigManager.getInstance().getConfig(CONFIG_KEY,
                verifyConfig,
                UmpVerifyConfigBean.class);
        verifyConfig = verifyConfigJni;
        log(JsonUtil.toJson(verifyConfig));
        // 配置读取失败，使用默认配置
        if (verifyConfig == null) {
            verifyConfig = createDefaultConfig();
        }
        if (verifyConfig != null) {
            // 年龄数限制
            if (verifyConfig.age > AGE_MAX || verifyConfig.age < 0) {
                verifyConfig.age = DEFAULT_AGE;
            }
            // 展示次数限制
            if (verifyConfig.showLimit == SHOW_LIMIT_UNLIMITED) {
                log("验证框展示次数不限");
                return true;
            }
            if (verifyConfig.showLimit <= SHOW_LIMIT_NEVER) {
                log("验证框不展示");
                return false;
            }
            // 是否超上限
            final int showTime = getSpUtil().get(KEY_SHOW_TIME, 0);
            log("展示次数是否超上限：已展示次数：" + showTime
                    + "，展示上限是：" + verifyConfig.showLimit);
            return showTime < verifyConfig.showLimit;
        }

        return false;
    }

    /**
     * 创建默认验证配置
     */
    private UmpVerifyConfigBean createDefaultConfig() {
        // Stores the new bean in verifyConfig as well as returning it. showLimit is not set here,
        // so it keeps the bean's own default.
        verifyConfig = new UmpVerifyConfigBean();
        verifyConfig.age = DEFAULT_AGE;
        verifyConfig.showClose = false;
        verifyConfig.showNormalClose = true;
        verifyConfig.type = TYPE_STANDARD;
        return verifyConfig;
    }

    /**
     * 单例初始化
     */
    public static UmpManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (UmpManager.class) {
                if (instance == null) {
                    instance = new UmpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否可展示【更新用户同意情况】
     */
    public boolean isPrivacyOptionsRequired() {
        if (consentInformation != null) {
            log("是否展示用户同意：" + consentInformation.getPrivacyOptionsRequirementStatus());
            // REQUIRED means the app should offer an entry point to showPrivacyOptions. A missing
            // handle or any other status returns false.
            return consentInformation.getPrivacyOptionsRequirementStatus() ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        }
        return false;
    }

    /**
     * 提前获取ump最新的同意情况
     * 可随时更新，非必须操作
     */
    public void requestConsentUpdate() {
        ensureConsentInfo();
        log("更新UMP的值");
        // Tagged as not under the age of consent, unlike the debug panel's request.
        final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        final Activity curAct = App.get().getCurAct();
        // With no current activity no request is sent, and consentStatus keeps its previous value.
        if (curAct == null) {
            return;
        }
        log("setTagForUnderAgeOfConsent:false");
        // Both callbacks run later; consentStatus changes only on success, through
        // onConsentInfoUpdated.
        consentInformation.requestConsentInfoUpdate(
                curAct,
                params,
                this::onConsentInfoUpdated,
                this::logConsentInfoError);
    }

    /**
     * 重置消息发送平台的同意
     */
    public void resetConsent() {
        if (consentInformation != null) {
            // Clears the SDK's stored consent, so the next update evaluates the user afresh. This
            // does not touch the local show counter.
            consentInformation.reset();
        }
    }

    /**
     * 初始化
     * 单例
     */
    public void ensureConsentInfo() {
        // Lazily obtains the handle with the application object from App.get(). Public callers
        // such as canRequestAds and canShowVerify call this first, so the handle is non-null after
        // it.
        if (consentInformation == null) {
            log("初始化UMP");
            consentInformation = UserMessagingPlatform.getConsentInformation(App.get());
        }

    }

    /**
     * 初始化，并提前获取同意情况（启动流程据此决定是否展示）
     */
    public void init() {
        ensureConsentInfo();
        // requestConsentUpdate calls ensureConsentInfo again, which has no effect once the handle
        // exists.
        requestConsentUpdate();
    }

    /**
     * 展示【年龄验证】面板，计入展示次数；通过后展示同意表单
     */
    public void showConsentForm() {
        // The count rises before the dialog opens, so each explicit launch counts toward showLimit
        // even if the dialog is then closed.
        incrementShowCount();
        showVerifyDialog();
    }

    /**
     * 用户是否同意请求广告
     */
    public boolean canRequestAds() {
        ensureConsentInfo();
        // ensureConsentInfo runs first, so the handle is non-null here.
        return consentInformation.canRequestAds();
    }

    /**
     * 年龄验证框或其后的同意表单是否正在展示
     */
    public boolean isFormShowing() {
        return BaseUmpVerifyActivity.isShowing();
    }

    /**
     * 记录年龄验证框拉起次数
     */
    public void incrementShowCount() {
        // Example: a stored 2 becomes 3, and a missing value is read as 0 and stored as 1.
        int showTime = getSpUtil().get(KEY_SHOW_TIME, 0);
        log("更新展示次数：" + showTime);
        getSpUtil().set(KEY_SHOW_TIME, showTime + 1);
    }

    /**
     * 展示【更新用户同意情况】
     */
    public void showPrivacyOptions() {
        // Without a current activity nothing is shown. Form errors are only logged, and a
        // dismissal without error needs no action.
        final Activity curAct = App.get().getCurAct();
        if (curAct == null) {
            return;
        }
        UserMessagingPlatform.showPrivacyOptionsForm(curAct,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        if (formError != null) {
                            log("showPrivacyOptionsForm:Error,errorMessage =" + formError);
                        }
                    }
                });
    }

    /**
     * 是否验证成功
     */
    public boolean getVerified() {
        return this.verified;
    }

    /**
     * 拉取验证框，再次展示
     */
    public void showVerifyAgain() {
        // Unlike showConsentForm, this does not increment the show counter.
        showVerifyDialog();
    }

    /**
     * 是否可展示【年龄验证】框
     */
    public boolean canShowVerify() {
        ensureConsentInfo();
        // shouldShowVerify always runs first and reloads the config as a side effect. The consent
        // status is checked only if the config allows a show.
        return shouldShowVerify() && isConsentObtained();
    }

    private void logConsentInfoError(FormError formError) {
        log("requestConsentInfoUpdate_Fail,errorCode ="
                + formError.getErrorCode()
                + ",errorMessage =" + formError.getMessage());

    }

    private void loadAndShowConsentForm(Activity activity) {
        // A missing or dying activity cannot host the form, so the step is marked done and nothing
        // is shown.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            StartProcessManager.getInstance().markDone(TAG, App.get().getCurAct(), null);
            return;
        }

        // Runs on the UI thread because the consent form is shown over the activity. The sound
        // started here is released in onFormComplete.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 记录埋点：拉起欧盟流程
                UmpAnalytics.recordShowFlow();
                // Sound
                SoundUtil.get().playEffect(R.raw.ump_verify_show);
                // If consent is not required, the SDK calls the listener without showing a form,
                // so onFormComplete still runs.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        formError -> onFormComplete(activity, formError));
            }

            private void onFormComplete(Activity activity, FormError formError) {
                // 音频销毁
                SoundUtil.get().releaseEffect();
                if (formError == null) {
                    // 展示流程走完
                    log("loadAndShowConsent:Success");
                } else {
                    // 展示异常
                    log("loadAndShowConsent:Fail,errorMessage =" + formError.getMessage());
                }
                // 结束拉起
                try {
                    // Success and error both end the step: report done, then finish the hosting
                    // activity. The try keeps a failure from escaping the SDK callback.
                    StartProcessManager.getInstance().markDone(TAG, activity, null);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void log(String str) {
        LogUtil.d(TAG, str);
    }

    /**
     * 设置验证成功
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
