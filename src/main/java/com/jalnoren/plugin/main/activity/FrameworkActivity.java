/*
 * Hosts the game engine as the main game screen. onCreate registers the activity in App before the
 * base setup runs, then restarts the app on an abnormal start, shows the loading page unless the
 * engine was preloaded, starts a cleanup task, may lock landscape, and registers a
 * once-per-process engine listener that hides the loading page after the game starts. Surface
 * padding calls go through getGameSurfaceView, which yields null on any failure. The back key is
 * held when App locks back presses, unless the launch intent carried IS_JUMP_ROTOR_PACKAGE. System
 * bars are re-hidden on resume and on focus gain, and finish and onDestroy both release
 * InstallUtil.
 */
package com.jalnoren.plugin.main.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.app.KeyChainProxy;
import com.ralbetec.jalnoren.pc.core.common.AndroidBug5497Workaround;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 引擎运行的载体，加载游戏启动页，控制软导航栏的显隐
 *
 * @see com.ralbetec.jalnoren.SplashAct 开屏界面
 */
public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {

    /**
     * Intent extra key; any non-empty string stored under it sets jumpRopeLaunched, which turns
     * off the back-key lock for this instance.
     */
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";

    /**
     * 启动 Intent 是否带有 IS_JUMP_ROTOR_PACKAGE 标记
     */
    private boolean jumpRopeLaunched = false;

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    protected float getGameRatio() {
        // Reads the MAX_RATATION float from app meta-data, falling back to 0 when the key is
        // absent.
        return App.getMetaData().getFloat("MAX_RATATION", 0);
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        try {
            return getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getLeftPadding() {
        // Yields 0 both when there is no surface and when reading its padding throws.
        SurfaceView gameSurface = getGameSurfaceView();
        if (gameSurface != null) {
            try {
                return gameSurface.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public void setGamePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // With no surface available the requested padding is dropped without notice.
        SurfaceView gameSurface = getGameSurfaceView();
        if (gameSurface != null) {
            try {
                gameSurface.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getScreenHeight() {
        // Size comes from the App phone config, not from measuring the window.
        return App.getPhoneConf().getHeight();
    }

    @Override
    protected int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    protected boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    /**
     * Set in onCreate and cancelled in onDestroy; a failure in cancel is only logged so
     * super.onDestroy still runs.
     */
    private TaskDisposable removeRubbishTask;

    /**
     * 游戏开始时隐藏加载页的监听，进程内只注册一次，不持有界面引用
     */
    private static EngineListener gameStartListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主界面创建好后把引用（mainActivity）放到App类里(无特殊原因请不要移动代码位置)
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);

        // 非正常启动时重启应用
        if (ApkUtil.isNotNormalStart()) {
            // restart is requested but onCreate does not return, so the setup below still runs for
            // this instance.
            App.get().restart();
        }

        // 软键盘问题，启用软键盘辅助类，解决输入框被挡住情况
        if ("com.kid58.tiyong.characters".equals(App.get().packName)) {
            // Only this package gets the helper; the window attach and detach callbacks skip it
            // when it is null.
            softInputWorkaround = new AndroidBug5497Workaround();
        }

        // A missing extra or an empty string leaves jumpRopeLaunched false.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            jumpRopeLaunched = true;
        }

        /** 展示google开机动画 **/
        if (!AppGlobal.preLoadEngine) {
            // With a preloaded engine no loading page is shown here, yet the listener below still
            // calls hideLoading when the game starts.
            GoogleSplashGameLoadingManager.INSTANCE.showLoading();
        }
        removeRubbishTask = BaseServiceManager.get().removeRubbish();
        forceLandscape();

        //华为DRM授权
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            // Runs only when the boolean meta-data flag is set; it defaults to false.
            HuaweiDrmPao.check();
        }

        onCreateHook();

        KeyChainProxy.frameInit();
        // Called on every onCreate, but the static field makes registration happen once per
        // process.
        addGameStartListener();
    }

    private static void addGameStartListener() {
        if (gameStartListener != null) {
            return;
        }
        // The listener is stored in the static field in the same expression that registers it, so
        // a second call returns at the null check above.
        EngineManager.addListener(gameStartListener = new EngineListener() {
            @Override
            public void onGameStart() {

                // Hiding waits 100 ms after onGameStart.
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        //游戏开始后隐藏加载页
                        GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
                    }
                }, 100);

            }
        });
    }

    @Override
    public boolean showHomePage(boolean useOpenScreen, Bundle data) {
        // Reports the home page as handled without showing anything.
        return true;
    }

    @Override
    public Bundle getHomePageShowParams(boolean useOpenScreen) {
        return null;
    }

    @Override
    protected void onPause() {
        // The pause hook runs before super.onPause, while the resume hook runs after
        // super.onResume.
        if (ApkUtil.isInternationalApp()) {
            onPauseHook();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            onResumeHook();
        }
    }

    @Override
    protected void onDestroy() {
        // finish also calls this, so an activity that finishes and is then destroyed releases
        // InstallUtil twice.
        releaseInstallUtil();
        try {
            if (removeRubbishTask != null) {
                removeRubbishTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void releaseInstallUtil() {
        InstallUtil.get().destory();
    }

    /**
     * 软键盘辅助类，防止输入框被遮挡
     */
    private AndroidBug5497Workaround softInputWorkaround;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (softInputWorkaround != null) {
            softInputWorkaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (softInputWorkaround != null) {
            softInputWorkaround.clear();
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // Starts from the base class decision; the code below can only add interception, never
        // remove it.
        boolean isKeyEventIntercept = super.onInterceptKeyEvent(event);

        // 是否拦截KeyEvent
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: base returns false, no extra was given and isLockGameBackPress is true, so
            // true is returned and back is swallowed; with the extra present the base result
            // stands.
            if (!jumpRopeLaunched) {
                if (App.get().isLockGameBackPress) {
                    isKeyEventIntercept = true;
                }
            }
        }

        return isKeyEventIntercept;

    }

    /**
     * 控制底部导航栏和状态栏的显隐
     */
    @Override
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
        if (DeviceUtil.isFoldDevice()) {
            // On foldable devices the listener is set again on every call, replacing the previous
            // one.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibility(visibility));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Bars are hidden before super only when focus is gained; losing focus changes nothing.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void onSystemUiVisibility(int visibility) {
        // Only the exact value 0 (fully visible) triggers a re-hide; any other flag combination is
        // left as is.
        if (View.SYSTEM_UI_FLAG_VISIBLE == visibility) {
            setSystemUiInVisibilityHide();
        }
    }

    private void forceLandscape() {
        // Landscape is forced only for a non-vertical app whose game config closes rotation;
        // otherwise the orientation is left unchanged.
        if (!App.get().isScreenVertical && App.getGameConf().isCloseRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void finish() {
        releaseInstallUtil();
        super.finish();
    }

    private void onCreateHook() {

    }

    private void setVolumeControl() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void onPauseHook() {

    }

    private void onResumeHook() {

    }

}
