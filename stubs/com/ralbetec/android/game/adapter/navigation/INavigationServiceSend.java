// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.navigation;

/**
 * 宿主的导航服务
 */
public interface INavigationServiceSend {
}
