/*
 * Builds pay data and starts payment or purchasing through the module named PayView, and treats an
 * object of another type as missing. createPayMethodData and toPay are static, while toPurchasing
 * is an instance method reached through getInstance().
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * 支付界面（模块 "PayView"）：模块不存在时没有商品（null），支付什么也不做
 */
public class PayViewPao extends BasePao {

    public interface IPayView {
        PayMethodData createPayMethodData(int productId);

        void toPay(Activity activity, PayMethodData data, Observer<String> observer);

        void toPurchasing(PayMethodData data, List<String> idents, boolean isLimitFree, String userType,
                          boolean isVerify);
    }

    private static final PayViewPao instance = new PayViewPao();

    public static PayViewPao getInstance() {
        return instance;
    }

    private static IPayView plugin() {
        Object module = getPlugin("PayView");
        // Runs afresh on each call; createPayMethodData and toPay each call it twice, once to test
        // and once to use the result.
        return module instanceof IPayView ? (IPayView) module : null;
    }

    public static PayMethodData createPayMethodData(int productId) {
        // Returns null when there is no module, so callers must check the result before passing it
        // to toPay.
        return plugin() == null ? null : plugin().createPayMethodData(productId);
    }

    public static void toPay(Activity activity, PayMethodData data, Observer<String> observer) {
        if (plugin() != null) {
            plugin().toPay(activity, data, observer);
        }
    }

    public void toPurchasing(PayMethodData data, List<String> idents, boolean isLimitFree, String userType,
                             boolean isVerify) {
        if (plugin() != null) {
            plugin().toPurchasing(data, idents, isLimitFree, userType, isVerify);
        }
    }
}
