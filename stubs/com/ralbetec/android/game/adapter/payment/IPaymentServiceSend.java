// Stands for the mini-game engine SDK (com.ralbetec.android.game), a host program this machine lacks: see BBGame.
package com.ralbetec.android.game.adapter.payment;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * 宿主的购买服务：游戏请求宿主的购买页或自己的购买页
 */
public interface IPaymentServiceSend {
    void showHostPurchasePage(String productId, String params, PaymentServiceReceive receive, SimpleGameBean game);

    void showPurchasePage(String productId, String params, PaymentServiceReceive receive, SimpleGameBean game);
}
