/*
 * Registers the shop module and bridges client requests to the library's ShopManager and the local
 * PurchaseManager. afterSDKInit initialises the switch and goods managers and registers the event
 * and account-data implementations. Opening the shop or its detail page converts the client's
 * ShopConfig into an EshopConfigBean, installs ShopCallbackImpl as the callback, opens the
 * activity and tells PurchaseManager the shop was entered. SKU details and owned purchases are
 * read through PurchaseManager.
 */
package com.jalnoren.plugin.shop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.shop.account.ShopAccountDataSource;
import com.jalnoren.plugin.shop.account.SharjahEventRecorder;
import com.jalnoren.plugin.shop.account.ShopCallbackImpl;
import com.jalnoren.plugin.shop.core.ShopPurchaseManager;
import com.jalnoren.plugin.shop.manager.ShopGoodsManager;
import com.jalnoren.plugin.shop.utils.ShopSwitchManager;
import com.jalnoren.plugins.interfaces.IShop;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PluginShop extends AppModule<IShop> implements IShop {

    public PluginShop(Context context) {
        super(context);
    }

    /**
     * 刷新数据
     *
     * @param tag 刷新数据的标签
     */
    public static void refresh(String tag) {
        // Every refresh goes through ShopManager with a tag naming what to refresh; refreshData
        // passes the all-items tag.
        ShopManager.INSTANCE.refreshData(tag);
    }

    /**
     * Returns null for a null client config, and the open methods then pass that null on to
     * ShopManager. needClear is always set to true, and only the source is copied into the
     * separate Sharjah bean.
     */
    private EshopConfigBean toConfigBean(@Nullable IShop.ShopConfig clientConfigBean) {
        if (clientConfigBean == null) {
            return null;
        }
        EshopConfigBean configBean = new EshopConfigBean();
        configBean.setGoodsId(clientConfigBean.getGoodsId());
        configBean.setModuleId(clientConfigBean.getModuleId());
        configBean.setNeedClear(true);
        configBean.setShowReward(clientConfigBean.getShowReward());
        configBean.setRewardType(clientConfigBean.getRewardType());
        configBean.setRewardTime(clientConfigBean.getRewardTime());
        configBean.setPropsTotalNum(clientConfigBean.getPropsTotalNum());
        configBean.setGameFreeConfig(clientConfigBean.getGameFreeConfig());

        EshopSharjahBean sharjahConfig = new EshopSharjahBean();
        sharjahConfig.source = clientConfigBean.getSource();
        configBean.setSharjahConfig(sharjahConfig);
        return configBean;
    }

    /**
     * 插件初始化
     */
    @Override
    public void afterSDKInit() {
        // The base class runs first; shop state is then initialised before the event and
        // account-data implementations are registered.
        super.afterSDKInit();
        ShopSwitchManager.INSTANCE.init();
        ShopGoodsManager.getInstance().init();
        SharjahEventManager.get().registerShajiahImp(new SharjahEventRecorder());
        AccountDataFactory.get().register(ShopAccountDataSource.getInstance());
    }

    /**
     * 插件描述
     *
     * @return 插件描述
     */
    @Override
    public String desc() {
        return "矩阵商城组件2.0版";
    }

    /**
     * 插件名称
     *
     * @return 插件名称
     */
    @Override
    public String getModuleName() {
        return "Shop";
    }


    @Override
    protected IShop getModuleImpl() {
        // The module serves as its own IShop implementation.
        return this;
    }

    @Override
    public void vipPurchase(@NotNull String source) {

    }

    @Override
    public void openShop(@NonNull Activity activity, @Nullable IShop.ShopConfig clientConfigBean) {
        // Account data is registered again on every open, in addition to afterSDKInit, and the
        // callback is set before the activity is opened.
        AccountDataFactory.get().register(ShopAccountDataSource.getInstance());
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入矩阵商城");
        ShopManager.INSTANCE.openShopActivity(activity, toConfigBean(clientConfigBean));
        ShopPurchaseManager.getInstance().onEnterShop();
    }

    @Override
    public void openShopDetail(@NotNull Activity activity, @Nullable IShop.ShopConfig clientConfigBean) {
        // Unlike openShop, this path neither re-registers account data nor sets the app state, and
        // it notifies PurchaseManager before opening rather than after.
        ShopPurchaseManager.getInstance().onEnterShop();
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        ShopManager.INSTANCE.openShopDetailActivity(activity, toConfigBean(clientConfigBean));
    }

    @Override
    public void refreshData() {
        refresh("TAG_REFRESH_ALL_ITEM");
    }

    @Override
    public void getSkuDetail(boolean lazy, @NotNull Function1<? super List<SkuDetailBean>, Unit> callback) {
        try {
            // Adapts the caller's Unit-returning callback to PurchaseManager's Void-returning one
            // and forwards the list unchanged; exceptions thrown while starting the query are
            // printed and not passed to the caller.
            ShopPurchaseManager.getInstance().loadInAppGoods(false, new Function1<List<SkuDetailBean>, Void>() {
                @Override
                public Void invoke(List<SkuDetailBean> list) {
                    callback.invoke(list);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NotNull
    public List<OwnPurchaseBean> alreadyPayList() {
        // Returns PurchaseManager's list directly; no copy is made here.
        return ShopPurchaseManager.getInstance().getOwnPurchases();
    }
}
