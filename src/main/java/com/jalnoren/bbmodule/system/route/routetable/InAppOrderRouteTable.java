/*
 * Routes in-app purchase requests. Two read-only queries return JSON lists from AccountPao, and a
 * purchase request is validated, resolved to a PayMethodData and handed to PayViewPao to start
 * paying. startMatchInterface passes the request to the base class first, then dispatches by
 * interface name to one handler, which sets a single result.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.PayViewPao;

import java.util.ArrayList;
import java.util.List;

public class InAppOrderRouteTable extends BBRouteTable {
    public InAppOrderRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "inAppPurchase":
                inAppPurchase();
                break;
            // The exposed name getInAppOrder is served by alreadyPayList, which returns the VIP
            // goods list JSON.
            case "getInAppOrder":
                alreadyPayList();
                break;
            case "getInAppGoodsInfoListJson":
                getInAppGoodsInfoListJson();
                break;
        }
    }

    /**
     * 返回已支付列表
     */
    private void alreadyPayList() {
        setResult(AccountPao.getVipGoodsListJson());
    }

    /**
     * 获取商品信息
     */
    private void getInAppGoodsInfoListJson() {
        setResult(AccountPao.getInAppGoodsInfoListJson());
    }

    /**
     * 支付
     */
    private void inAppPurchase() {
        String productId = getStringParame("productId");
        String money = getStringParame("money");
        String productName = getStringParame("productName");
        String ident = getStringParame("ident");
        boolean isLimitFree = getBooleanParame("isLimitFree");
        String userType = getStringParame("userType");
        // isVerify defaults to true when absent; isLimitFree and userType are read but not
        // validated.
        boolean isVerify = getBooleanParame("isVerify", true);
        //参数
        if (TextUtils.isEmpty(productId)
                || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(productName)
                || TextUtils.isEmpty(ident)
        ) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // productId must parse as a decimal int. A non-numeric value throws NumberFormatException
        // out of this method, since nothing here catches it.
        PayMethodData payMethodData = PayViewPao.createPayMethodData(Integer.parseInt(productId));
        if (payMethodData==null){
            // A missing product is reported with code 2, an empty data string and a message saying
            // no goods match the id.
            setResult(new BBRouteResponse(2, "","没找到对应id的商品信息"));
            return;
        }
        List<String> idents=new ArrayList<>();
        // ident already passed the empty check above, so the list always ends up holding that one
        // ident.
        if (!TextUtils.isEmpty(ident)){
            idents.add(ident);
        }
        // Success here means the purchase flow was started; the result is set right after
        // toPurchasing returns.
        PayViewPao.getInstance().toPurchasing(payMethodData,idents,isLimitFree,userType,isVerify);
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
