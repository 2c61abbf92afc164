/*
 * Registers the web game module and delegates its game operations to WebGameManager. After SDK
 * init it adds a debug page only in the main process, then initializes the manager and its games.
 * The module implementation is exposed only while WebGameManager2 reports WebGL as allowed, and
 * each home page resume schedules a new WebGL check.
 */
package com.jalnoren.plugin.webgame;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.webgame.core.WebGameDebug;
import com.jalnoren.plugin.webgame.core.WebGameManager;
import com.jalnoren.plugin.webgame.core.WebGameManager2;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;

/**
 * 描述：小程序组件
 */
public class PluginWebGame extends AppModule<IWebGame> implements IWebGame {

    public PluginWebGame(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The debug page is limited to the main process, while the two init calls below run in
        // every process that reaches here.
        if (BBHelper.isMainProcess()) {
            WebGameDebug.registerDebugPage();
        }
        WebGameManager.init();
        WebGameManager.initGame();
    }

    @Override
    protected boolean autoRegister() {
        return true;
    }

    @Override
    protected IWebGame getModuleImpl() {
        // Returning null when WebGL is not allowed leaves callers without an implementation of
        // this module.
        return WebGameManager2.getInstance().isWebGlAllowed() ? this : null;
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        // Refreshes the WebGL state on each home page resume; getModuleImpl and isSupportWebGl
        // both read that state.
        WebGameManager2.getInstance().scheduleWebGlCheck();
    }

    @Override
    public String getModuleName() {
        return AppModuleName.WEBGAME;
    }

    @Override
    public String desc() {
        return "小程序组件";
    }

    @Override
    public void deleteGame(String name) {
        WebGameManager.deleteGame(name);
    }

    @Override
    public void initSDK() {
        super.initSDK();
    }

    @Override
    public boolean isSupportWebGl() {
        return WebGameManager2.getInstance().isWebGlAllowed();
    }

    @Override
    public WebGameInfo getGameInfo(String name) {
        return WebGameManager.getGameInfo(name);
    }

    @Override
    public void openGame(WebGameConfigBean configBean) {
        WebGameManager.openGame(configBean);
    }

    @Override
    public List<WebGameInfo> getGameList() {
        return WebGameManager.getWebGameList();
    }
}
