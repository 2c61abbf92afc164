// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.account;

/**
 * 账号状态回传给游戏：登录与否、用户 id、昵称、头像、性别、是否绑定、是否会员
 */
public abstract class AccountServiceReceive {
    public abstract void sendResult(boolean isLogin, String userId, String nickName, String avatar, int sex, boolean isBind, boolean isVip);
}
