/*
 * Registers a debug page whose three buttons call the pay manager for the product id remove_ads.
 * One button requests the product details, one starts a purchase, and one shows the current
 * purchases in a toast. The buttons are added when the page's init runs. addDebugPage must be
 * called for the page to be added to the debug system at all.
 */
package com.jalnoren.plugin.googleplaypurchases;

import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 内购功能调试入口
 */
public class GooglePurchasesDebug {

    public static void addDebugPage() {
        // 注册谷歌内购模块调试页面
        PageWidgetGroup pageWidgetGroup = new PageWidgetGroup("谷歌内购模块", "PluginGooglePlayPurchases 调试功能") {
            @Override
            public void init() {
                // Google内购 商品信息展示
                addWidget(new WidgetButton("商品信息") {
                    @Override
                    public void onClick() {
                        // The details request is a one-item list holding only remove_ads.
                        List<String> productIdList = new ArrayList<>();
                        productIdList.add("remove_ads");
                        JalnorenPayManager.INSTANCE.getSkuDetails(productIdList);
                    }
                });
                // Google内购 购买行为触发
                addWidget(new WidgetButton("购买") {
                    @Override
                    public void onClick() {

                        // If the manager returns no pay data for the id, a purchasing record is
                        // built directly so the button still starts a purchase.
                        PayMethodData payMethodData = JalnorenPayManager.INSTANCE.createPayMethodData("remove_ads");
                        if (payMethodData == null) {
                            payMethodData = PayMethodData.createPurchasingData("remove_ads");
                        }
                        JalnorenPayManager.INSTANCE.pay(payMethodData);

                    }
                });
                // Google 内购 获取已付费信息
                addWidget(new WidgetButton("获取已付费信息") {
                    @Override
                    public void onClick() {
                        // The queried purchases are turned into JSON to form the toast text.
                        String toastLog = "付费信息:" + JsonUtil.toJson(JalnorenPayManager.INSTANCE.queryPurchases());
                        ToastUtil.showToastShort(toastLog);
                    }
                });
            }
        };
        DebugSystemManager.getInstance().addPage(pageWidgetGroup);
    }
}
