// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.device;

/**
 * 宿主的设备服务：游戏请求更新应用
 */
public interface IDeviceServiceSendV5 {
    void updateApp();
}
