/*
 * Drives app startup from the splash screen. onCreate ends the process when App.get() yields null,
 * then hands startAppFlow to HandlerUtil.post. startAppFlow records a start event, stores the
 * decoded launch parameters, and restarts the app if a process id was already recorded. Otherwise
 * it picks one route: the Google channel goes straight to SDK init, a first start goes to the
 * privacy agreement, and anything else goes to the permission request. The privacy and permission
 * results come back through onActivityResult and onRequestPermissionsResult, and the routes that
 * carry on end in initSdkAndLaunch. That method initialises the SDK, waits for its callback if
 * needed, builds a cache frame and then hands the intent extras to StartProcessManager.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 开屏页
 */
public class SplashAct extends Activity {

    /** 系统权限申请请求码 */
    private static final int REQUEST_MANIFEST_PERMISSIONS = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "应用启动初始化SDK");

        NotchScreenUtil.openNotchSupport(this);

        App.get(this);
        // The instance is first fetched with this activity. If the no-argument get still returns
        // null, the process exits and nothing else here runs.
        if (App.get() == null) {
            System.exit(0);
            return;
        }

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                startAppFlow();
            }
        });
    }

    /**
     * App启动流程体
     */
    private void startAppFlow() {
        // 设置App启动类型
        ApkUtil.setIsNormalStart();
        // 无角色加载插件时添加开屏视图
        if (!CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
            UIUtil.addSplashView(SplashAct.this);
        }
        // 记录启动统计事件
        AnalysisManager.recordEvent("16A67553E89D6A3A8E893958E6A581F2", NetUtil.getNetString());
        // Scheme 启动处理
        SchemeManager.get().startSplashAct(getIntent());
        // 记录透传参数
        initLaunchAppParams();
        // 进程已启动过，重新启动
        if (App.get().processId != 0) {
            // A non-zero processId means this process already went through the flow once. The
            // splash is started again and the app restarted, and none of the init steps below run.
            ApkUtil.startSplashAct();
            App.get().restart();
        } else {
            // 进程号赋值
            App.get().processId = android.os.Process.myPid();

            BBLogUtil.startupFlow("App.get().processId = " + App.get().processId);
            // If a main activity is already held, this splash closes itself without starting
            // anything.
            if (App.get(this).mainActivity != null) {
                // 主界面已存在
                finish();
                return;
            }

            // 谷歌渠道直接初始化SDK和启动游戏
            if (ApkUtil.isGoogleChannelApp()) {
                initSdkAndLaunch();
                return;
            }

            // 首次需展示隐私协议，否则申请权限
            boolean isFirstStart = WebAgreementManager.firstToPrivacyAgreement(this);
            // On a first start, this method stops after sending the event. In the code shown,
            // requestPermissions is reached later only from the privacy branch of
            // onActivityResult.
            if (isFirstStart) {
                AnalyticsManager.sendPrivateExploreEvent();
                return;
            } else {
                requestPermissions();
            }

        }
    }

    /**
     * 记录启动透传参数
     */
    public void initLaunchAppParams() {
        // Every path writes LAUNCH_APP_PARAMS, so a missing intent or a missing or empty extra
        // overwrites any earlier value with an empty string.
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if (TextUtils.isEmpty(params)) {
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
                return;
            }
            // URL解码
            try {
                BBLogUtil.e("SplashAct " + params);
                // For example, "a%20b" is stored as "a b". A malformed escape such as "a%2" makes
                // the decoder throw IllegalArgumentException, and the raw string is stored
                // unchanged.
                params = URLDecoder.decode(params, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            BBLogUtil.e("SplashAct decode " + params);
            SpUtil.putString("LAUNCH_APP_PARAMS", params);
        } else {
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }

    /**
     * 处理隐私协议与权限页面的返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepting stores privacy_agreement as true before asking for permissions. Declining
        // sends the refusal event and exits the app at once.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsManager.sendPrivateClickEvent(true);
                SpUtil.putBoolean("privacy_agreement",true);
                requestPermissions();
            } else {
                AnalyticsManager.sendPrivateClickEvent(false);
                App.get().exitImmediately();
            }
        } else if (requestCode == 10013) {
            if (resultCode == Activity.RESULT_OK) {
                requestManifestPermissions(false);
            } else {
                ApkUtil.saveIsRequestedPermission();
                initSdkAndLaunch();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // DecorView 加载完成后更新刘海屏高度
        NotchScreenUtil.updateCutModeHeight(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shared manager sees every permission result, whatever its request code, before the
        // manifest code is checked.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever was granted, the request counts as made and the launch goes on.
        if (requestCode == REQUEST_MANIFEST_PERMISSIONS) {
            ApkUtil.saveIsRequestedPermission();
            initSdkAndLaunch();
        }
    }

    /**
     * 请求权限请求
     */
    public void requestPermissions() {

        if (ApkUtil.isInternationalApp() || !ExtendPermissonUtil.isOverMarshmallow()) {
            initSdkAndLaunch();
            return;
        }
        // Whether a permission dialog comes before the system request is decided by
        // WebAgreementManager.
        requestManifestPermissions(WebAgreementManager.isShowPermissionDialog());
    }

    /**
     * 请求 manifest 中注册的权限列表
     *
     * @param isShowDialog 是否显示申请权限页面
     */
    private void requestManifestPermissions(boolean isShowDialog) {
        // Every path through this method ends in initSdkAndLaunch unless the permission dialog is
        // shown or the permissions are requested.
        if (ApkUtil.isRequestedPermissions()) {
            initSdkAndLaunch();
            return;
        }

        List<String> permissions = ExtendPermissonUtil.getManifestPermissions(SplashAct.this);
        if (permissions == null || permissions.isEmpty()) {
            initSdkAndLaunch();
            return;
        }
        // 获取未授予的权限
        List<String> needPermissions = ExtendPermissonUtil.getFailPermissions(SplashAct.this, permissions);
        if (needPermissions == null || needPermissions.isEmpty()) {
            initSdkAndLaunch();
            return;
        }
        // 之前申请过权限时，只保留可再次申请的权限；
        // shouldShowRequestPermissionRationale如果权限申请进行过了，选择是不允许，那么shouldShowRequestPermissionRationale返回的是true；
        // 如果权限没有申请过，或者选择了不再提醒，这两种情况进行shouldShowRequestPermissionRationale之后返回的都是false
        if (ApkUtil.isRequestedPermissionsBefore()) {
            // Suppose needPermissions is [A, B] and the rationale check returns true only for A:
            // the list becomes [A]. Removing through the iterator avoids the
            // ConcurrentModificationException that list.remove inside the loop would throw.
            Iterator<String> iterator = needPermissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    iterator.remove();
                }
            }
        }
        // If the filter removed every entry, launch goes on with no request.
        if (needPermissions.isEmpty()) {
            initSdkAndLaunch();
            return;
        }

        if (isShowDialog) {
            WebAgreementManager.showPermissionDialog(this);
        } else {
            // With isShowDialog false the system asks for them at once; launch continues from the
            // result.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[0]), REQUEST_MANIFEST_PERMISSIONS);
        }
    }

    /**
     * 初始化SDK进行启动
     */
    private void initSdkAndLaunch() {
        App.get().dealInfo();
        AppModuleManager.get().initSDK();
        // The callback is registered only when initSDK has not already finished. In both cases
        // startProcessAfterCache follows SDK init.
        if (AppModuleManager.get().hasInitSDK()) {
            startProcessAfterCache();
        } else {
            AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
                @Override
                public void beforeSDKInit() {
                }

                @Override
                public void afterSDKInit() {
                    startProcessAfterCache();
                }
            });
        }
    }

    /**
     * 创建缓存帧后启动流程
     */
    private void startProcessAfterCache() {
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "SDK初始化完成");
        // The process start waits for the cache frame. It is run from a task posted through
        // UIUtil.postTaskDelay rather than directly inside onCreateComplete, and it receives the
        // intent extras, which may be null.
        VideoViewPao.createCacheFrame(new CreateCacheFrameListener() {
            @Override
            public void onCreateComplete() {
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        StartProcessManager.getInstance().startProcess(SplashAct.this, getIntent().getExtras());
                    }
                }, 1);
            }
        });

    }
}
