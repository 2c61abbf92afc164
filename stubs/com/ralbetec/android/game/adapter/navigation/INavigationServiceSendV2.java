// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.navigation;

/**
 * 导航服务：打开宿主页面，或替换当前页面
 */
public abstract class INavigationServiceSendV2 implements INavigationServiceSend {

    protected abstract void show(String page, boolean isOn, String params, NavigationServiceReceive receive);

    protected abstract void showOfReplace(String page, String params);
}
