/*
 * Buys a VIP package for the game, with an optional parent verification first, and reports the
 * outcome to a game callback named by the caller. purchase decides whether verification is needed
 * and, when it passes or is not needed, hands off to pay. pay builds the pay data and sends it
 * either to the pay plugin or to the Google Play path. Success and failure both end in callback,
 * which sends a JSON result only when a callback name was given.
 */
package com.jalnoren.bbmodule.system.logic;

import android.text.TextUtils;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.GameCallbackManager;

import org.json.JSONObject;

import rx.Observer;

/**
 * 游戏购买VIP套餐（business/buyVip）：需要时先做家长验证，再经支付模块购买，结果回调游戏的 callbackName
 */
public class VipPurchaseLogic {

    /** 购买VIP的家长验证请求码 */
    private static final int VERIFY_REQUEST_CODE = 9001;

    /**
     * @param packageId    VIP套餐（商品）id
     * @param callbackName 游戏接收结果的方法名，空时不回调
     * @param parentCheck  含 type 时先做家长验证
     */
    public void purchase(String packageId, String callbackName, JSONObject parentCheck) {
        // Verification runs only when parentCheck has a non-empty "type", so a null object or
        // {"type":""} goes straight to payment.
        boolean needParentCheck = parentCheck != null && !TextUtils.isEmpty(parentCheck.optString("type"));
        if (!needParentCheck) {
            pay(packageId, callbackName);
            return;
        }
        VerifyPao.showVerify(0, VERIFY_REQUEST_CODE, "购买VIP", new VerifyListener() {
            @Override
            public void verifySuccessful() {
                pay(packageId, callbackName);
            }

            @Override
            public void verifyFailure(boolean isNewAdult) {
                // A failed verification reports status 0 with an empty purchase type, and payment
                // is never started.
                callback(callbackName, false, "");
            }
        });
    }

    private void pay(String packageId, String callbackName) {
        PayMethodData data = JalnorenPayManager.INSTANCE.createPayMethodData(packageId);
        if (data == null) {
            // When the pay manager has no data for this id, purchasing data is built from the id
            // alone so that payment can still start.
            data = PayMethodData.createPurchasingData(packageId);
        }
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onNext(String purchaseType) {
                // Each onNext value becomes the purchase type of a status 1 result; onCompleted
                // does nothing, so the game hears only from onNext and onError.
                callback(callbackName, true, purchaseType);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback(callbackName, false, "");
            }
        };
        Object module = JalnorenPayManager.INSTANCE.getPlugin();
        // A plugin implementing IPay takes precedence; any other object, including null, falls
        // back to GooglePlayPurchasesPao.
        if (module instanceof IPay) {
            ((IPay) module).pay(data, observer);
        } else {
            GooglePlayPurchasesPao.pay(data, observer);
        }
    }

    /**
     * 回调游戏：{"status":1 成功 / 0 失败,"paySType":购买类型}
     */
    private static void callback(String callbackName, boolean success, String purchaseType) {
        // With a null or empty callback name the result is dropped.
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("status", success ? 1 : 0);
            json.put("paySType", purchaseType);
            // For example, a success with type "sub" sends {"status":1,"paySType":"sub"}; any
            // exception while building or sending is only printed.
            GameCallbackManager.gameCallback(callbackName, "RESULT", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
