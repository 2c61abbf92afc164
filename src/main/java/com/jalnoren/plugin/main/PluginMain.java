/*
 * Registers the main-screen module's startup steps and passes home-page lifecycle events to the
 * loading manager. initSDK adds three IStartProcess entries to the StartProcessManager singleton,
 * tagged MainActivity, Loading and End, each with a priority from StartProcessPriority. The
 * MainActivity step launches the Main activity, Loading delegates to
 * GoogleSplashGameLoadingManager, and End schedules the engine start. onHomePageCreate then marks
 * the MainActivity tag as started and done.
 */
package com.jalnoren.plugin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.base.constants.StartProcessPriority;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 描述：主界面插件
 * 包名：com.jalnoren.plugin.main
 */
public class PluginMain extends AppModule<Object> {

    /**
     * Tags returned by getTag of the registered steps; onHomePageCreate uses TAG_MAIN_ACTIVITY for
     * markStart and markDone, so the step and those calls must share it.
     */
    public static final String TAG = "Main";
    public static final String TAG_MAIN_ACTIVITY = "MainActivity";
    public static final String TAG_LOADING = "Loading";
    public static final String TAG_END = "End";

    public PluginMain(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }


    @Override
    public String getModuleName() {
        return AppModuleName.Main;
    }

    @Override
    public void initSDK() {
        super.initSDK();

        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                // Priority switches to PreloadMainActivity when AppGlobal.preLoadEngine is set,
                // and is MainActivity otherwise.
                return AppGlobal.preLoadEngine ? StartProcessPriority.PreloadMainActivity : StartProcessPriority.MainActivity;
            }

            @Override
            public String getTag() {
                return TAG_MAIN_ACTIVITY;
            }

            @Override
            public boolean startProcess(final Activity activity, final Bundle b) {
                // False when the bundle is null or lacks IS_FROM_WONDERLAND; it is set before the
                // intent is built.
                App.get().isFromWonderland = (null != b && b.getBoolean("IS_FROM_WONDERLAND", false));
                final Intent i = new Intent(BBHelper.getAppContext(), Main.class);
                if (b != null) {
                    // Copies every launch extra into the Main intent, so the target activity
                    // receives the same parameters.
                    i.putExtras(b);
                }
                int barSize = NotchScreenUtil.getNotchSize(BBHelper.getAppContext());
                // Notch height is measured with the application context and passed under
                // notchHeight.
                i.putExtra("notchHeight", barSize);
                if (CharactersLoadingPao.isExistCharactersLoadingPlugin()) {
                    // When the characters-loading plugin exists, the launch is posted through
                    // UIUtil.postTaskSafely with no enter animation. This branch neither adds
                    // IS_JUMP_ROTOR_PACKAGE nor catches exceptions itself.
                    UIUtil.postTaskSafely(() -> startActivityWithTransition(activity, i));
                } else {
                    // TextUtils.isEmpty covers both a missing and an empty LAUNCH_APP_PARAMS, so
                    // the flag is added only when the value has text.
                    if (b != null && !TextUtils.isEmpty(b.getString("LAUNCH_APP_PARAMS"))) {
                        i.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                    }
                    try {
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reports true in both branches, including when startActivity threw and the
                // exception was caught.
                return true;
            }

            private void startActivityWithTransition(Activity currentActivity, Intent intent) {
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(0, R.anim.slide_null);
            }

            @Override
            public void stopProcess() {

            }
        });
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return StartProcessPriority.Loading;
            }

            @Override
            public String getTag() {
                return TAG_LOADING;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle b) {
                // The result comes straight from showLoading, called with the Loading tag.
                return GoogleSplashGameLoadingManager.INSTANCE.showLoading(getTag());
            }

            @Override
            public void stopProcess() {

            }
        });
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public int getPriority() {
                return StartProcessPriority.End;
            }

            @Override
            public String getTag() {
                return TAG_END;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle b) {
                // EngineManager.startGame runs 500 ms later through HandlerUtil, and this step
                // returns false.
                HandlerUtil.postTaskDelay(EngineManager::startGame, 500);
                return false;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        StartProcessManager.getInstance().markStart(TAG_MAIN_ACTIVITY);
        // markStart and markDone are called back to back, passing the home activity and its saved
        // state.
        StartProcessManager.getInstance().markDone(TAG_MAIN_ACTIVITY, activity, savedInstanceState);
    }

    @Override
    public void onHomePagePause(Activity activity) {
        super.onHomePagePause(activity);
        // Forwarded so the loading manager follows the home page's pause; onHomePageResume does
        // the same with onResume.
        GoogleSplashGameLoadingManager.INSTANCE.onPause();
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        GoogleSplashGameLoadingManager.INSTANCE.onResume();
    }

    @Override
    protected boolean autoRegister() {
        return true;
    }

    @Override
    public String desc() {
        return "主界面";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

}
