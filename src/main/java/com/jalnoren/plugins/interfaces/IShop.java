/*
 * openShop and openShopDetail take a ShopConfig, whose fields are protected, start empty or zero,
 * and are read only through getters. Callers fill a ShopInfoBean, the subclass with setters, and
 * pass it where a ShopConfig is expected. SKU details come back through a Kotlin Function1, so a
 * Java lambda must return Unit.INSTANCE.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商城插件（模块 "Shop"）
 */
public interface IShop {

    void openShop(Activity activity, ShopConfig clientConfigBean);

    void openShopDetail(Activity activity, ShopConfig clientConfigBean);

    void refreshData();

    void getSkuDetail(boolean lazy, Function1<? super List<SkuDetailBean>, Unit> callback);

    List<OwnPurchaseBean> alreadyPayList();

    void vipPurchase(String source);

    /**
     * 打开商城的配置：商品、模块、激励视频、道具数、游戏限免配置、来源
     */
    class ShopConfig {
        /**
         * Protected, so subclasses and this package can set it; string fields that are never set
         * read as empty, not null.
         */
        protected String goodsId = "";
        protected String moduleId = "";
        protected boolean showReward;
        protected String rewardType = "";
        protected long rewardTime;
        protected int propsTotalNum;
        protected String gameFreeConfig = "";
        protected String source = "";

        public String getGoodsId() {
            return goodsId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public boolean getShowReward() {
            return showReward;
        }

        public String getRewardType() {
            return rewardType;
        }

        public long getRewardTime() {
            return rewardTime;
        }

        public int getPropsTotalNum() {
            return propsTotalNum;
        }

        public String getGameFreeConfig() {
            return gameFreeConfig;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * 调用方打开商城时传入的配置
     */
    class ShopInfoBean extends ShopConfig {
        /**
         * The setters spell ID in capitals, and setFreeConfig writes gameFreeConfig. showReward,
         * rewardType and rewardTime have no setter here, so they stay false, empty and 0.
         */
        public void setGoodsID(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setModuleID(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setPropsTotalNum(int propsTotalNum) {
            this.propsTotalNum = propsTotalNum;
        }

        public void setFreeConfig(String freeConfig) {
            this.gameFreeConfig = freeConfig;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
