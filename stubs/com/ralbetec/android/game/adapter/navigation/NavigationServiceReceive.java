// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.navigation;

/**
 * 导航结果回传给游戏
 */
public class NavigationServiceReceive {
}
