/*
 * Static entry points that set up and drive the web-game engine reached through
 * BBGame.getInstance(). init prepares routing, network converters and the downloader. initGame
 * then configures the engine with the debug flag from WebGameDebug and with a ServiceCallback that
 * bundles the host services: logging, crash reporting, account, payment, video parental check,
 * analytics and navigation. A per-language record of game ids is stored as JSON in a private
 * preference file; saveLocalGame adds to it whenever the engine reports package info, and
 * getWebGameList filters the engine's local games against the current language's entry. openGame,
 * deleteGame, getGameInfo and clearGameCache are thin wrappers over the engine that log their
 * outcomes through logDebug.
 */
package com.jalnoren.plugin.webgame.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.app.App;
import com.jalnoren.plugin.webgame.ui.EmptyWebGameActivity;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.BugPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.SubscribePao;
import com.jalnoren.utils.UIUtil;
import com.google.common.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.GameAccessHelper;
import com.ralbetec.android.game.GameDeleteTask;
import com.ralbetec.android.game.ServiceCallback;
import com.ralbetec.android.game.adapter.account.AccountServiceReceive;
import com.ralbetec.android.game.adapter.account.IAccountServiceSendV2;
import com.ralbetec.android.game.adapter.device.IDeviceServiceSendV5;
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSend;
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSendV2;
import com.ralbetec.android.game.adapter.navigation.NavigationServiceReceive;
import com.ralbetec.android.game.adapter.network.converter.FrameworkScalarsConverterFactory;
import com.ralbetec.android.game.adapter.network.converter.IndependentConverterFactory;
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend;
import com.ralbetec.android.game.adapter.payment.PaymentServiceReceive;
import com.ralbetec.android.game.adapter.video.bean.VideoSourceInfoBean;
import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;
import com.ralbetec.android.game.adapter.video.control.IVideoBusinessProcess;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.extral.analysis.IProgrammAnalysisService;
import com.ralbetec.android.game.extral.business.IProgrammBusinessService;
import com.ralbetec.android.game.interfaces.IBackBtnClickListener;
import com.ralbetec.android.game.interfaces.IBasePackageInfoListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.download.BBDownload;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.jianmu.ExceptionReporter;
import com.ralbetec.jalnoren.jianmu.InvokeResult;
import com.ralbetec.jalnoren.jianmu.Logger;
import com.ralbetec.jalnoren.jianmu.MethodCallHandler;
import com.ralbetec.jalnoren.jianmu.network.converter.JianMuConverterFactory;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.webview.nativewebview.NativeDWebViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebGameManager {

    /**
     * Preference file that holds this module's keys; getSpUtil opens it by this name.
     */
    private static final String SP_FILE_NAME = "webgame_sp_file";

    /**
     * Key for the JSON form of a map from a language string to the list of game id strings saved
     * under that language.
     */
    private static final String SP_KEY_LOCAL_GAME_INFO = "SP_KEY_LOCAL_GAME_INFO";

    public static final String TAG = "WebGameManager";

    /**
     * Name under which initGame registers its extra method handler with the engine.
     */
    public static final String METHOD_NAME_KEY = "methodName";//业务扩展方法


    /**
     * Both payment entry points ignore all their arguments. When an activity is in front, each
     * opens the subscription screen with the same source labels. When there is no current activity
     * the request is dropped, and the PaymentServiceReceive is not called here in either case.
     */
    private static IPaymentServiceSend createPaymentService() {
        return new IPaymentServiceSend() {
            @Override
            public void showHostPurchasePage(String s, String s1, PaymentServiceReceive paymentServiceReceive, SimpleGameBean simpleGameBean) {
                Activity activity = BBHelper.getCurActivity();
                if (activity != null) {
                    SubscribeSourceRouteBean sourceRouteBean = new SubscribeSourceRouteBean("其他", "首页去广告入口");
                    SubscribePao.Companion.toSubscribe(activity, sourceRouteBean, true);
                }
            }

            @Override
            public void showPurchasePage(String s, String s1, PaymentServiceReceive paymentServiceReceive, SimpleGameBean simpleGameBean) {
                Activity activity = BBHelper.getCurActivity();
                if (activity != null) {
                    SubscribeSourceRouteBean sourceRouteBean = new SubscribeSourceRouteBean("其他", "首页去广告入口");
                    SubscribePao.Companion.toSubscribe(activity, sourceRouteBean, true);
                }
            }
        };
    }

    /**
     * 本地游戏（按语言保存的游戏ID）
     */
    public static Map<String, List<String>> loadGameInfoMap() {
        // A missing key gives an empty string, which skips parsing and leads to the empty-map
        // fallback.
        String result = getSpUtil().get(SP_KEY_LOCAL_GAME_INFO, "");
        Map<String, List<String>> gameInfoMap = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                // The anonymous TypeToken subclass captures the full generic type, so the JSON is
                // read as Map<String, List<String>>.
                gameInfoMap = JsonUtil.fromJson(result, new TypeToken<Map<String, List<String>>>() {
                }.getType());
            }
            // A parse that yields null is replaced with an empty mutable map, so callers such as
            // saveLocalGame can put into it.
            if (gameInfoMap == null) {
                gameInfoMap = new HashMap<>(4);
            }
            logDebug(JsonUtil.toJson(gameInfoMap));
        } catch (Exception e) {
            // If parsing throws, the stack trace is printed and the empty-map fallback is skipped,
            // so null is returned.
            e.printStackTrace();
        }
        return gameInfoMap;
    }

    private static ServiceCallback createServiceCallback() {
        // Each create* factory supplies one host service. A new callback set is built every time
        // initGame runs.
        ServiceCallback serviceCallback = new ServiceCallback.Builder()
                .create()
                .registLogger(createLogger())
                .registExceptionReporter(createExceptionReporter())
                .registIAccountServiceSend(createAccountService())
                .registIBaseBusinessService(createBusinessService())
                .registIDeviceService(createDeviceService())
                .registIPaymentServiceSend(createPaymentService())
                .registIVideoBusinessProcess(createVideoBusinessProcess())
                .registIAnalaysisService(createAnalysisService())
                .registINavigationServiceSend(createNavigationService())
                .build();
        return serviceCallback;
    }

    public static SpUtil getSpUtil() {
        return SpUtil.getInstance(SP_FILE_NAME);
    }

    private static IVideoBusinessProcess createVideoBusinessProcess() {
        return new IVideoBusinessProcess() {
            @Override
            public void videoStateCallback(String s, VideoSourceInfoBean videoSourceInfoBean) {
                // Video state changes are only logged at warning level.
                LogUtil.w(TAG, "videoStateCallback() called with: videoState = [" + s + "], videoSourceInfoBean = [" + videoSourceInfoBean + "]");
            }

            @Override
            public void parentCheckTypeResult(IParentCheckResult callback) {
                // The parental check shows the verification form forced visible, with a fixed
                // request code and title kind.
                VerifyFormManager.Builder builder = new VerifyFormManager.Builder()
                        .setForceShow(true)
                        .setRequestCode(273)
                        .setTitleKind(4)
                        .setResult(new IVerifyForm.OnVerifyResult() {
                            @Override
                            public void onVerifyResult(int requestCode, int resultCode, Intent data) {
                                // The callback receives true only when resultCode equals 1; any
                                // other code, for example 0, reports false.
                                callback.onResult(resultCode == 1);
                            }
                        });
                // The form is hosted on the App's current activity.
                VerifyFormManager.get().showVerify(App.get().getCurAct(), builder);
            }

            @Override
            public void exitVideoPlayCallback() {

            }
        };
    }

    /**
     * 删除游戏
     */
    public static void deleteGame(String gameId) {
        // The engine's delete call takes a list, so the single id is wrapped in one. All three
        // callbacks only log, and the id stays in the per-language preference record.
        List<String> list = new ArrayList<>();
        list.add(gameId);
        BBGame.getInstance().deleteGameAsync(list, new GameDeleteTask.GameDeleteCallback() {
            @Override
            public void onAllGameDeletedCompleted() {
                logDebug("删除完成：");

            }

            @Override
            public void onGameDeletedFailed(String s) {
                logDebug("删除失败：" + s);

            }

            @Override
            public void onGameDeletedSuccess(String s) {
                logDebug("删除成功：" + s);
            }
        });
    }

    public static List<IWebGame.WebGameInfo> getWebGameList() {
        // The engine's list may be null; that case is handled below by returning an empty list.
        List<SimpleGameBean> localGameBeans = BBGame.getInstance().getLocalGameList();
        List<IWebGame.WebGameInfo> webGameInfoList = new ArrayList<>();
        //根据当前语言获取本地保存的游戏信息
        List<String> localGameIdList = loadGameInfoMap().get(LanguageUtil.getAndroidLanguage());
        // With no entry for the current language, every engine game is skipped and the result is
        // empty.
        if (localGameIdList == null) {
            localGameIdList = new ArrayList<>();//空的，安卓本地无保存的游戏
        }
        logDebug(JsonUtil.toJson(localGameBeans));

        if (localGameBeans != null) {
            for (SimpleGameBean simpleGameBean : localGameBeans) {
                IWebGame.WebGameInfo webGameInfo = new IWebGame.WebGameInfo();
                // Example: the engine holds games A, B and C, and the current language's list is
                // [A, C]. The result then holds info for A and C, in the engine's order.
                if (!localGameIdList.contains(simpleGameBean.getGameId())) {
                    //只保留当前语言下保存过的游戏
                    continue;
                }
                webGameInfo.gameId = simpleGameBean.getGameId();
                webGameInfo.name = simpleGameBean.getGameName();
                webGameInfo.icon = simpleGameBean.getLogo();
                // The engine's open time is divided by 1000 and then stored as text.
                webGameInfo.openTime = String.valueOf(simpleGameBean.getOpenTime() / 1000);
                webGameInfo.size = simpleGameBean.getGameDirSize();
                // isOpen is the string "1" when the engine reports the game running and "0"
                // otherwise.
                webGameInfo.isOpen = BBGame.getInstance().isGameRunning(simpleGameBean.getGameId()) ? "1" : "0";
                webGameInfoList.add(webGameInfo);
            }
        }
        return webGameInfoList;
    }


    /**
     * 初始化小游戏
     */
    public static void init() {
        logDebug("init");
        try {
            ARouter.init(App.get());
            // The JianMu converter is added in every process; the other two converters are added
            // only outside the main process.
            NetworkManager.getInstance()
                    .addConverterFactory(JianMuConverterFactory.create());
            //游戏进程适配
            if (!BBHelper.isMainProcess()) {
                LogUtil.e(TAG, "添加游戏进程适配器");
                NetworkManager.getInstance()
                        .addConverterFactory(IndependentConverterFactory.create())
                        .addConverterFactory(FrameworkScalarsConverterFactory.create());
            }

            // 下载初始化
            BBDownload instance = BBDownload.getInstance(BBHelper.getAppContext(), true);
            try {
                instance.init(DownloadConfig.getDefault());
                // After init, this checks that a "download" module is registered. If it is
                // missing, the NullPointerException is only built for the log and is not thrown.
                if (BBModuleManager.checkModule("download") == null) {
                    LogUtil.e(TAG, new NullPointerException("下载初件未初始化"));
                }
            } catch (Exception e) {
                // Download setup failures are logged with the stack as JSON and do not stop init.
                // The outer catch covers routing and network setup.
                LogUtil.e(TAG, e.getMessage() + GsonUtils.toJson(e.getStackTrace()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGameRunning2(String gameId) {
        // A null or empty id returns false without asking the engine.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        return BBGame.getInstance().isGameRunning(gameId);
    }


    private static Logger createLogger() {
        // Every logger level, including errors and warnings, goes to logDebug. All engine log
        // lines therefore come out at debug level under this class's TAG, and the Throwable
        // arguments are not passed on.
        return new Logger() {
            @Override
            public void d(String TAG, String log) {
                logDebug("TAG:" + TAG + ",message = " + log);
            }

            @Override
            public void e(String TAG, String log) {
                logDebug("TAG:" + TAG + ",message = " + log);
            }


            @Override
            public void w(String TAG, String log) {
                logDebug("TAG:" + TAG + ",message = " + log);
            }

            @Override
            public void e(String TAG, String log, Throwable t) {
                logDebug("TAG:" + TAG + ",message = " + log);
            }

            @Override
            public void w(String TAG, String log, Throwable t) {
                logDebug("TAG:" + TAG + ",message = " + log);
            }

        };
    }

    public static IWebGame.WebGameInfo getGameInfo(String gameId) {
        // Returns null for an empty id or for a game the engine does not hold locally. Fields are
        // filled as in getWebGameList, but without the language filter.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        SimpleGameBean simpleGameBean = BBGame.getInstance().getLocalGameBean(gameId);
        if (simpleGameBean != null) {
            IWebGame.WebGameInfo webGameInfo = new IWebGame.WebGameInfo();
            webGameInfo.gameId = simpleGameBean.getGameId();
            webGameInfo.name = simpleGameBean.getGameName();
            webGameInfo.icon = simpleGameBean.getLogo();
            webGameInfo.openTime = String.valueOf(simpleGameBean.getOpenTime() / 1000);
            webGameInfo.size = simpleGameBean.getGameDirSize();
            webGameInfo.isOpen = BBGame.getInstance().isGameRunning(simpleGameBean.getGameId()) ? "1" : "0";
            return webGameInfo;
        }
        return null;
    }

    public static ExceptionReporter createExceptionReporter() {
        return new ExceptionReporter() {
            @Override
            public void reportException(Throwable throwable) {
                BugPao.INSTANCE.reportException(throwable);
            }


            @Override
            public void reportExceptionMessage(String methodName, String msg, Map<String, String> map) {
                // Only methodName and map are forwarded; the msg argument is not passed on.
                BugPao.INSTANCE.reportExceptionMessage(methodName, map);
            }

            @Override
            public void reportWebviewRenderProcessGone(boolean didCrash) {
            }
        };
    }

    @IPCAnnotation
    public static void startEmptyActivity() {
        try {
            LogUtil.e(TAG, "onClick............." + (App.get().mainActivity == null));
            // The log line records whether mainActivity is null. Exceptions from building or
            // starting the intent are caught and printed, so a failure here never reaches the
            // caller.
            UIUtil.startActivityForResult(new Intent(App.get().mainActivity, EmptyWebGameActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化游戏配置
     */
    public static void initGame() {
        logDebug("初始化BBGame");
        //1.初始化游戏的配置
        WebViewDataDirHelper.setProcessDataDirectory(App.get());
        // isDebug reads the WebGameDebug override at this moment, so a later switch change applies
        // only when initGame runs again. Each listener passed as null is left unset.
        BBGame.getInstance()
                .isDebug(WebGameDebug.isDebugEnabled())
                .setWebViewFactory(new NativeDWebViewFactory())
                .setVideoPolicyMaxRetryCount(2)
                .setServiceCallbackListener(createServiceCallback())
                .registFeedbackListener(null)//意见反馈
                .registAntiAddictionSettingListener(null)
                .filterCloseAudioService(true)
                .setAntiAddiction(null)
                .registNotifyHandleListener(null)
                .registerCollectListener(null)
                .registerTryPlayService(null)
                .setUiOption(new UiOptions()
                        .setCapStyle(2)
                        .setMingleServiceLoadingSlogans(false)
                )
                .setAgeGroup("")
                .setDefaultOrientation("landscape")
                .registDownloadHandleListener(null)
                .setiAdService(null)
                .registExtralService(METHOD_NAME_KEY, new MethodCallHandler() {
                    @Override
                    public void onMethodCall(String s, String s1, InvokeResult invokeResult) {
                        // Extra method calls are only logged, and invokeResult is not answered
                        // here.
                        Log.d(TAG, "onMethodCall() called with: methodName = [" + s + "], params = [" + s1 + "], resultCallback = [" + invokeResult + "]");
                    }

                    @Override
                    public void onDestroy() {

                    }
                })//业务扩展方法
                .registerBackBtnListener(new IBackBtnClickListener() {
                    @Override
                    public void onClick(Activity activity) {
                        // The in-game back button opens EmptyWebGameActivity; the activity
                        // argument is not used.
                        startEmptyActivity();
                    }
                })
                .registerPackageInfoListener(new IBasePackageInfoListener() {
                    @Override
                    public void upateInfo(String gameId, PackageBean packageBean) {
                        // Each package info update records the game id under the current language,
                        // and getWebGameList filters on that record.
                        saveLocalGame(gameId);
                    }
                })
                .setGameLifeCycleListener(new IGameLifeCycleListener() {
                    @Override
                    public void onCreate() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStart(String gameId) {
                        logDebug("onStart" + gameId);
                    }

                    @Override
                    public void onStop(String gameId) {
                        logDebug("onStop" + gameId);
                    }
                });
    }

    private static INavigationServiceSend createNavigationService() {
        // Both navigation handlers are empty, so navigation requests from the engine do nothing.
        return new INavigationServiceSendV2() {
            @Override
            protected void show(String s, boolean isOn, String s1, NavigationServiceReceive navigationServiceReceive) {

            }

            @Override
            protected void showOfReplace(String s, String s1) {

            }
        };
    }

    private static IProgrammBusinessService createBusinessService() {
        return new IProgrammBusinessService() {
            @Override
            public void gameLoadFailed(String gameId) {

            }

            @Override
            public void gameLoaded(long loadSeconds) {

            }
        };
    }

    private static IAccountServiceSendV2 createAccountService() {
        return new IAccountServiceSendV2() {

            @Override
            public void setLoginState(AccountServiceReceive receive) {
                // Reports false as the first argument, empty strings, 0 and false, with only the
                // last argument taken from GooglePlayPurchasesPao.isSubscribeVip().
                receive.sendResult(false, "", "", "", 0, false, GooglePlayPurchasesPao.INSTANCE.isSubscribeVip());
            }

            @Override
            public void setLoginPage(String s, AccountServiceReceive accountServiceReceive) {
            }

        };
    }


    public static void logDebug(String string) {
        // All module logging goes through here, at debug level under TAG.
        LogUtil.d(TAG, string);
    }

    /**
     * 保存到本地
     */
    public static void saveLocalGame(String gameId) {
        try {
            // The id is stored under the language in use at save time. A game saved under one
            // language does not appear in getWebGameList after the language changes.
            String language = LanguageUtil.getAndroidLanguage();
            Map<String, List<String>> gammeinfo = loadGameInfoMap();
            // Read-modify-write of the whole map. Example: with {"en":["1"]}, saving "2" under
            // "en" gives {"en":["1","2"]}, and saving "1" again leaves the map unchanged.
            List<String> list = gammeinfo.get(language);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(gameId)) {
                list.add(gameId);
            }
            gammeinfo.put(language, list);
            logDebug(JsonUtil.toJson(gammeinfo));
            getSpUtil().set(SP_KEY_LOCAL_GAME_INFO, JsonUtil.toJson(gammeinfo));
        } catch (Exception e) {
            // Failures, including a null map returned by loadGameInfoMap, are printed and the save
            // is dropped.
            e.printStackTrace();
        }

    }

    /**
     * 打开游戏
     */
    public static void openGame(IWebGame.WebGameConfigBean webGameConfigBean) {
        // A null config is ignored and nothing is opened.
        if (webGameConfigBean == null) {
            return;
        }
        // The bean is built from id, path and appVersion; appId is stored as the report id.
        SimpleGameBean simpleGameBean = new SimpleGameBean(webGameConfigBean.gameId, webGameConfigBean.path, webGameConfigBean.appVersion);

        simpleGameBean.setGameName(webGameConfigBean.gameName);
        simpleGameBean.setOrientation(webGameConfigBean.orientation);
        simpleGameBean.setReportId(webGameConfigBean.appId);
        // With an active network the engine's updateAndOpenGame path is used. In both branches the
        // outcome is only logged.
        if (NetUtil.isNetActive()) {
            GameAccessHelper.updateAndOpenGame(simpleGameBean, null, new IOpenListener() {
                @Override
                public void result(boolean b, String s) {
                    logDebug("result =" + b + "desc = " + s);
                }
            });

        } else {
            //未联网时直接打开
            GameAccessHelper.openGame(simpleGameBean, null, new IOpenListener() {
                @Override
                public void result(boolean b, String s) {
                    logDebug("result =" + b + "desc = " + s);
                }
            });
        }

    }

    private static IDeviceServiceSendV5 createDeviceService() {
        return new IDeviceServiceSendV5() {
            // App update requests from the engine do nothing.
            @Override
            public void updateApp() {

            }
        };
    }

    private static IProgrammAnalysisService createAnalysisService() {
        return new IProgrammAnalysisService() {
            @Override
            public void pageEnter(String pageTitle, String pageInfo) {
                // Only pageInfo is forwarded; pageTitle is not used.
                AnalysisManager.aiolos().viewActivating(pageInfo);
            }

            @Override
            public void pageExit(String pageTitle, String pageInfo) {
                logDebug("pageExit");
            }

            @Override
            public void eventToUMeng(String eventId, String eventId2, Map<String, Object> map) {
                // The event map is turned into a JSON string before it is recorded.
                AnalysisManager.umeng().recordEvent(eventId, eventId2, JsonUtil.toJson(map));
            }

            @Override
            public void eventToGIO(String eventId, Map<String, Object> map) {
                // GIO and Tj events only log their name; their ids and maps are not forwarded.
                logDebug("eventToGIO");
            }

            @Override
            public void eventToTj(String s, String s1, Map<String, Object> map, Map<String, Object> map1) {
                logDebug("eventToTj");
            }
        };
    }


    public static void clearGameCache() {
        try {
            // Any exception is logged with its message and printed, and nothing is reported back
            // to the caller.
            BBGame.getInstance().clearAll();
            logDebug("clearGameCache");
        } catch (Exception e) {
            logDebug("clearGameCache:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
