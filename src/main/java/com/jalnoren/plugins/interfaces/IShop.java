package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.SkuDetailBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商城插件（模块 "Shop"）
 */
public interface IShop {

    void openShop(Activity activity, ShopConfig clientConfigBean);

    void getSkuDetail(boolean lazy, Function1<? super List<SkuDetailBean>, Unit> callback);

    /**
     * 打开商城的配置
     */
    class ShopConfig {
    }

    /**
     * 调用方打开商城时传入的配置
     */
    class ShopInfoBean extends ShopConfig {
    }
}
