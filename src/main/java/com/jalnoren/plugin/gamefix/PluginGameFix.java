/*
 * Game hot-fix module that registers itself automatically only in the main process and serves as
 * its own IHotFix implementation. At application creation it empties the two recorded patch MD5
 * settings once, on a background task. While the network is active, patch checking and download go
 * to GamePatchManager, both on demand and when the home page is created. Patch lookup joins a base
 * folder with the stored MD5 and returns that folder only if it holds files. Each home page
 * creation also adds a debug page whose button logs the 2D patch path.
 */
package com.jalnoren.plugin.gamefix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IHotFix;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import java.io.File;

import jonathanfinerty.once.Once;

/**
 * Describe：apk 游戏热修复模块
 */
public class PluginGameFix extends AppModule<IHotFix> implements IHotFix, IBBHomePageLifecycle {


    public PluginGameFix(Context context) {
        super(context);
    }

    @Override
    protected boolean autoRegister() {
        // Automatic registration happens only when running in the main process.
        return BBHelper.isMainProcess();
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GameFix;
    }

    @Override
    public String desc() {
        return "游戏修复组件";
    }

    @Override
    protected IHotFix getModuleImpl() {
        // The module object itself is the IHotFix implementation handed out.
        return this;
    }


    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }


    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                // The Once tag ensures the reset runs only once, so patches recorded later are
                // kept on following starts.
                try {
                    // 清空之前记录的游戏补丁，只执行一次
                    if (!Once.beenDone(1, HOTFIX_APP_NEW_VERSION)) {
                        // With both MD5 settings empty, getGamePatchPath returns an empty string
                        // until new patches are recorded.
                        SpUtil.putString("patch_game2d_md5_config", "");
                        SpUtil.putString("patch_game_unity2d_md5_config", "");
                        Once.markDone(HOTFIX_APP_NEW_VERSION);
                    }
                } catch (Exception e) {
                    // Failures are only printed, so application startup continues.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void startRequestServiceHotFixInfo() {
        // 有网时，更新补丁信息
        if (NetUtil.isNetActive()) {
            // Skipped outside the main process and when offline; unlike onHomePageCreate, this
            // call checks the process.
            if (App.get().isMainProcess()) {
                GamePatchManager.getInstance().checkAndDownloadPatches();
            }
        }
    }

    @Override
    public String getGamePatchPath(int gameType) {
        //游戏补丁
        String filePath = GamePatchManager.PATH_2D;
        // 2D is the default; only gameType 3 selects the Unity 2D folder and key, and any other
        // value falls back to 2D.
        String md5Key = "patch_game2d_md5_config";
        if (gameType == 3) {
            filePath = GamePatchManager.PATH_UNITY2D;
            md5Key = "patch_game_unity2d_md5_config";
        }
        String md5Value = SpUtil.getString(md5Key, "");
        if (TextUtils.isEmpty(md5Value)) {
            return "";
        }
        // The MD5 is appended directly to the base path, e.g. base plus "abc" gives folder
        // base+"abc", returned with a trailing slash.
        String patchFolderPath = filePath + md5Value;
        File patchFile = new File(patchFolderPath);
        if (patchFile.exists()) {
            File[] patchs = patchFile.listFiles();
            // An existing but empty folder counts as no patch and yields an empty string.
            if (patchs.length > 0) {
                LogUtil.e("热修复补丁", "获取游戏补丁路径:" + patchFolderPath + "/");
                return patchFolderPath + "/";
            }
        }
        return "";
    }

    /**
     * Once tag that guards the one-time clearing of recorded patch MD5s.
     */
    private static final String HOTFIX_APP_NEW_VERSION = "hotfix_app_new_version";

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        //有网时，就更新补丁信息
        if (NetUtil.isNetActive()) {
            // No main-process check here, unlike startRequestServiceHotFixInfo.
            GamePatchManager.getInstance().checkAndDownloadPatches();
        }
        // A new debug page is added on every home page creation.
        createPermissionPage();
    }

    private void createPermissionPage() {
        PageWidgetGroup widgetGroup = new PageWidgetGroup("测试功能", "获取游戏补丁路径") {
            @Override
            public void init() {
                addWidget(new WidgetButton("获取补丁") {
                    @Override
                    public void onClick() {
                        // Repeats the 2D branch of getGamePatchPath but only logs the path.
                        String filePath = GamePatchManager.PATH_2D;
                        String md5Key = "patch_game2d_md5_config";
                        String md5Value = SpUtil.getString(md5Key, "");
                        if (TextUtils.isEmpty(md5Value)) {
                            return;
                        }
                        String patchFolderPath = filePath + md5Value;
                        File patchFolder = new File(patchFolderPath);
                        if (patchFolder.exists()) {
                            File[] patchs = patchFolder.listFiles();
                            if (patchs.length > 0) {
                                LogUtil.e("热修复补丁", "获取游戏补丁路径:" + patchFolderPath + "/");
                            }
                        }
                    }
                });
            }
        };
        // Hands the page to the debug system, which shows the button.
        DebugSystemManager.getInstance().addPage(widgetGroup);
    }
}
