// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.account;

/**
 * 宿主的账号服务：游戏询问登录状态、请求登录页
 */
public interface IAccountServiceSendV2 {
    void setLoginState(AccountServiceReceive receive);

    void setLoginPage(String from, AccountServiceReceive receive);
}
