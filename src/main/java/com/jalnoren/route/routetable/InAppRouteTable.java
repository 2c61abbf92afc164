/*
 * Binds three in-app purchase routes under the "inAppOrder" namespace of BBRoute. Two of them
 * return the goods list and the order list from InAppGoodsManager as JSON. The third checks the
 * purchase parameters, looks up the goods by numeric id and starts a purchase through
 * InAppPurchaseManager. registerActions must run before any of these routes is called.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.managers.paymethod.PayRequest;
import com.jalnoren.plugins.pao.InAppGoodsManager;
import com.jalnoren.plugins.pao.InAppPurchaseManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：映射表
 */
public class InAppRouteTable {
    /**
     * All three routes share the "inAppOrder" namespace, so their method names must not repeat
     * within it.
     */
    private static void registerAction(String method, BBRouteFunction function) {
        BBRoute.addAction("inAppOrder", method, function);
    }

    public static void registerActions() {
        registerAction("inAppPurchase", InAppRouteTable::purchaseInAppGoods);
        registerAction("getInAppOrder", InAppRouteTable::getInAppOrder);
        registerAction("getInAppGoodsInfoListJson", InAppRouteTable::getInAppGoodsInfoListJson);
    }

    /**
     * 获取内购商品信息列表json
     *
     * @param request 请求
     * @return 获取
     */
    public static BBRouteResponse getInAppGoodsInfoListJson(BBRouteRequest request) {
        return BBRoute.getJsonResult(InAppGoodsManager.getGoodsInfoList());
    }

    /**
     * 获取内购订单
     *
     * @param request 请求
     * @return 订单info...
     */
    public static BBRouteResponse getInAppOrder(BBRouteRequest request) {
        return BBRoute.getJsonResult(InAppGoodsManager.getOrderList());
    }

    /**
     * 进行内购
     *
     * @param request 请求参数
     * @return 获取
     */
    public static BBRouteResponse purchaseInAppGoods(BBRouteRequest request) {
        // productId, money, productName and ident are all required. isLimitFree defaults to false,
        // isVerify to true, and userType to empty.
        String productId = request.getStringParam("productId", "");
        String money = request.getStringParam("money", "");
        String productName = request.getStringParam("productName", "");
        String ident = request.getStringParam("ident", "");
        boolean isLimitFree = request.getBooleanParam("isLimitFree", Boolean.FALSE);
        String userType = request.getStringParam("userType", "");
        boolean isVerify = request.getBooleanParam("isVerify", true);
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(money) || TextUtils.isEmpty(productName) || TextUtils.isEmpty(ident)) {
            return BBRoute.getRequestFormatError();
        }
        // productId is parsed as an int to look up the goods. When no goods match, a failure is
        // returned before any purchase starts.
        PayRequest payRequest = InAppPurchaseManager.findGoods(Integer.parseInt(productId));
        if (payRequest == null) {
            return BBRoute.getRequestFailed("没找到对应id的商品信息");
        }
        // ident becomes the single entry of the product id list passed to purchase.
        List<String> productIds = new ArrayList<>();
        if (!TextUtils.isEmpty(ident)) {
            productIds.add(ident);
        }
        // Success is returned as soon as purchase returns.
        InAppPurchaseManager.getInstance().purchase(payRequest, productIds, isLimitFree, userType, isVerify);
        return BBRoute.getRequestSuccess();
    }
}
