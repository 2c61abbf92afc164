// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.payment;

/**
 * 购买结果回传给游戏
 */
public abstract class PaymentServiceReceive {
    public abstract void sendResult(boolean paid);
}
