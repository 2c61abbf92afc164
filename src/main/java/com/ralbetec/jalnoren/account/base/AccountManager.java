package com.ralbetec.jalnoren.account.base;

import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号：已购会员商品（视频专辑分支的最小版本，账号模块的版本替换它）。没有购买：列表为空。
 */
public class AccountManager {

    private static final InAppOrderData inAppOrderData = new InAppOrderData();

    public static InAppOrderData getInAppOrderData() {
        return inAppOrderData;
    }

    public static class InAppOrderData {
        private final List<InAppOrderBean> vipGoodsList = new ArrayList<>();

        public List<InAppOrderBean> getVipGoodsList() {
            return vipGoodsList;
        }
    }
}
