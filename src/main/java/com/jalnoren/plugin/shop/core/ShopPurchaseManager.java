/*
 * Keeps the shop's purchase state: a concurrent cache of Google Play SKU details keyed by SKU,
 * shared with GoogleDetailManager, and the last product list fetched from InAppDataSource.
 * loadInAppGoods fetches the product list, stores it, then asks Google Play for details of every
 * product SKU. It merges product metadata such as corner mark, type and limited-free state into
 * each detail, caches it and hands the list to the callback. getOwnPurchases maps the account's
 * purchased SKUs to module IDs using the stored product list; when that list is not yet loaded it
 * starts a load and returns the raw SKUs. Outside international builds, an account listener
 * reloads goods and refreshes the shop on login changes.
 */
package com.jalnoren.plugin.shop.core;

import android.text.TextUtils;

import com.jalnoren.bean.GoodsFreeConfigBean;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.base.BaseUserData;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import rx.Observer;

/**
 * @desc Shop模块购买管理
 */
public class ShopPurchaseManager {

    /**
     * Volatile for double-checked locking in getInstance; the private constructor makes
     * getInstance the only way to create it.
     */
    private volatile static ShopPurchaseManager instance;
    //第三方内购管理类
    private InAppDataSource inAppDataSource = InAppDataFactory.get().create();
    //sku的缓存池
    private Map<String, SkuDetailBean> skuCache = new ConcurrentHashMap<>();

    /**
     * Null until a product list arrives; it is overwritten from asynchronous callbacks in both
     * getOwnPurchases and loadInAppGoods.
     */
    private List<ProductDetailBean> productDetails;

    private ShopPurchaseManager() {
        // Creating the singleton therefore also hooks account changes, unless the build is
        // international.
        registerAccountListener();
    }

    public Map<String, SkuDetailBean> getSkuCache() {
        // The live map is returned, not a copy, so GoogleDetailManager reads and writes the same
        // cache.
        return skuCache;
    }

    /**
     * 获得当前已经购买过的列表
     */
    public List<OwnPurchaseBean> getOwnPurchases() {
        // Example: account purchases ["a"] and a product of type 1 with id "a", a price entry
        // "a_m" and module IDs ["m1","m2"] give [OwnPurchaseBean("", ["m1","m2"])] followed by the
        // JalnorenPayManager purchases; with no account purchases only the JalnorenPayManager
        // list, or an empty list, is returned.
        List<OwnPurchaseBean> purchaseList = new ArrayList<>();
        List<String> accountPurchases = AccountDataFactory.get().create().getPurchasedList();
        List<OwnPurchaseBean> jalnorenPurchases = JalnorenPayManager.INSTANCE.queryPurchases();
        LogUtil.e("Nemo", "谷歌已购买模块列表：" + JsonUtil.toJson(accountPurchases));
        if (accountPurchases != null && !accountPurchases.isEmpty()) {
            if (productDetails == null || productDetails.isEmpty()) {
                //如果没有数据的话，则请求商品列表
                inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
                    @Override
                    public Void invoke(InAppProductBean productDetailList) {
                        if (productDetailList != null) {
                            productDetails = productDetailList.getInAppGoodsInfoList();
                        }
                        return null;
                    }
                }, false);
                // Fallback while product data is missing. The purchased SKUs themselves are
                // returned instead of module IDs, and jalnorenPurchases is left out.
                purchaseList.add(new OwnPurchaseBean("", accountPurchases));
                return purchaseList;
            } else {
                try {
                    List<String> googleMouduleList = new ArrayList<>();
                    for (ProductDetailBean detailBean : productDetails) {
                        // Only goods of type 1 are matched against the account's purchased SKUs.
                        if (detailBean.getGoodsType() == 1) {
                            List<String> skuList = getAllSkus(detailBean);
                            //查看已经购买的商品中是否有这个商品
                            boolean purchase = containsAny(skuList, accountPurchases);
                            if (purchase) {
                                if (detailBean.getModuleIDList() != null) {
                                    LogUtil.e("Nemo", "已购买的商品是：" + JsonUtil.toJson(detailBean));
                                    googleMouduleList.addAll(detailBean.getModuleIDList());
                                }
                            }
                        }
                    }
                    LogUtil.e("Nemo", "已购买模块列表：" + JsonUtil.toJson(googleMouduleList));
                    //创建一个google的模块列表
                    purchaseList.add(new OwnPurchaseBean("", googleMouduleList));
                    if (jalnorenPurchases != null) {
                        purchaseList.addAll(jalnorenPurchases);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return purchaseList;
            }
        }
        if (jalnorenPurchases == null) {
            return new ArrayList<>();
        }
        return jalnorenPurchases;
    }

    /**
     * Kept in a field so the same object can be passed to both addAccountListener and
     * removeAccountListener.
     */
    private IAccountListener accountListener;

    public void registerAccountListener() {
        // International builds never register an account listener.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        if (accountListener == null) {
            accountListener = new IAccountListener() {
                @Override
                public void loginStateChange(boolean isLogin, boolean isSyncData) {
                    super.loginStateChange(isLogin, isSyncData);
                    // A login change forces a reload of the goods list. The callback is null, but
                    // the loaded response is still stored.
                    loadInAppGoods(true, null);
                    // After the reload is requested, all shop items are refreshed, without waiting
                    // for the reload to finish.
                    PluginShop.refresh("TAG_REFRESH_ALL_ITEM");
                }

                @Override
                public void onChangeInAppOrder() {
                    super.onChangeInAppOrder();
                }


                @Override
                public void onChangeUserData(BaseUserData userData) {
                    super.onChangeUserData(userData);
                }


            };
        }
        // Runs on every call, including from the constructor and onEnterShop, always with the same
        // listener object.
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }


    /** 进入商城：重新监听账号变化（关闭商城时取消） */
    public void onEnterShop() {
        registerAccountListener();
    }

    /**
     * The field is kept after removal, so a later registerAccountListener re-adds the same
     * listener.
     */
    public void unregisterAccountListener() {
        if (accountListener != null) {
            try {
                AccountCallback.INSTANCE.removeAccountListener(accountListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ShopPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ShopPurchaseManager.class) {
                if (instance == null) {
                    instance = new ShopPurchaseManager();
                }
            }
        }
        return instance;
    }

    /*获取商品详情名*/
    public String getSkuName(String sku) {
        // Reads only the cache and never fetches, so an empty or uncached SKU yields "".
        if (TextUtils.isEmpty(sku)) {
            return "";
        }
        SkuDetailBean detailBean = skuCache.get(sku);
        if (detailBean != null) {
            return detailBean.getName();
        }
        return "";
    }

    /**
     * 获取谷歌商品详情
     *
     * @param isForceRefresh true-强制刷新，false-不强制
     */
    public void loadInAppGoods(boolean isForceRefresh, Function1<List<SkuDetailBean>, Void> callback) {
        // Recreates the data source if it is missing, then fetches products; isForceRefresh is
        // passed on to InAppDataSource.
        if (inAppDataSource == null) {
            inAppDataSource = InAppDataFactory.get().create();
        }
        //获取商品详情信息
        inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean inAppProductBean) {
                // A null response returns without calling the callback, so the caller gets no
                // answer on this path.
                if (inAppProductBean == null) {
                    return null;
                }
                productDetails = inAppProductBean.getInAppGoodsInfoList();
                applySkuDetails(inAppProductBean, callback);
                return null;
            }
        }, isForceRefresh);
    }

    /**
     * 成功获得谷歌信息
     */
    private void applySkuDetails(InAppProductBean inAppProductBean, Function1<List<SkuDetailBean>, Void> callback) {
        // Null or empty product lists answer the callback with an empty list instead of querying
        // Google Play.
        if (inAppProductBean == null) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        }
        if (inAppProductBean.getInAppGoodsInfoList() == null || inAppProductBean.getInAppGoodsInfoList().isEmpty()) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        }
        //生成sku列表
        List<String> skuList = new ArrayList<>();
        List<SkuDetailBean> result = new ArrayList<>();
        // Maps each product id to its product so Google's results can be matched back; with
        // duplicate ids the list keeps both while the map keeps the last product.
        Map<String, ProductDetailBean> skuMap = new HashMap<>(4);
        for (ProductDetailBean productDetailBean : inAppProductBean.getInAppGoodsInfoList()) {
            skuList.add(productDetailBean.getInAppProductID());
            //放入映射，方便查找
            skuMap.put(productDetailBean.getInAppProductID(), productDetailBean);
        }
        if (!skuList.isEmpty()) {
            // onNext and onError reach the callback. onCompleted does nothing.
            GooglePlayPurchasesPao.INSTANCE.getSkuDetails(skuList, new Observer<List<SkuDetailBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.invoke(new ArrayList<>());
                    }
                }

                @Override
                public void onNext(List<SkuDetailBean> skuDetailBeans) {
                    //完成映射数据
                    for (SkuDetailBean skuDetailBean : skuDetailBeans) {
                        // SKUs returned by Google with no matching product are neither added to
                        // the result nor cached.
                        ProductDetailBean productDetailBean = skuMap.get(skuDetailBean.getSku());
                        if (productDetailBean != null) {
                            skuDetailBean.setCornerDesc(productDetailBean.getCornerMark());
                            skuDetailBean.setGoodsType(productDetailBean.getGoodsType());
                            skuDetailBean.setRecommend(productDetailBean.isRecommend());
                            skuDetailBean.setDefault(productDetailBean.isDefault());
                            skuDetailBean.setUserType(String.valueOf(productDetailBean.getUserType()));
                            skuDetailBean.setGoodsId(String.valueOf(productDetailBean.getGoodsID()));
                            // The free config is copied from the eshop bean type into the plugin's
                            // own GoodsFreeConfigBean, and limitFree is computed once here from
                            // the clock at load time.
                            if (productDetailBean.getGoodsFreeConfig() != null) {
                                GoodsFreeConfigBean bean = new GoodsFreeConfigBean();
                                bean.setEndDate(productDetailBean.getGoodsFreeConfig().getEndDate());
                                bean.setStartDate(productDetailBean.getGoodsFreeConfig().getStartDate());
                                bean.setUserTag(productDetailBean.getGoodsFreeConfig().getUserTag());
                                bean.setFreeType(productDetailBean.getGoodsFreeConfig().getFreeType());
                                bean.setFreeConfig(productDetailBean.getGoodsFreeConfig().getFreeConfig());
                                boolean isFreeNow = isFreeNow(productDetailBean.getGoodsFreeConfig());
                                skuDetailBean.setLimitFree(isFreeNow);
                                skuDetailBean.setGoodsFreeConfig(bean);
                            }
                            result.add(skuDetailBean);
                            // Only matched, enriched details reach the shared cache.
                            skuCache.put(skuDetailBean.getSku(), skuDetailBean);
                        }
                    }

                    if (callback != null) {
                        callback.invoke(result);
                    }

                }
            });
        }
    }

    /*是否现在是免费状态*/
    private boolean isFreeNow(com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean goodsFreeConfig) {
        // Example: freeType 0, start 1000, end 2000 and now 1500 pass the window check, which
        // includes both ends; then userTag 0 gives true, 1 and 2 depend on membership, and any
        // other tag gives false. Times are compared with System.currentTimeMillis, so they are
        // epoch milliseconds.
        if (goodsFreeConfig == null) {
            return false;
        }
        if (goodsFreeConfig.getFreeType() != 0) {
            //不是限时免费
            return false;
        }
        //判断时间是否有效
        long now = System.currentTimeMillis();
        long startTime = goodsFreeConfig.getStartDate();
        long endTime = goodsFreeConfig.getEndDate();
        if (now < startTime || now > endTime) {
            return false;
        }
        switch (goodsFreeConfig.getUserTag()) {
            case 0:
                //所有
                return true;
            case 1:
                //非VIP用户
                return !AccountManager.getMemberData().isMembers();
            case 2:
                //vip用户
                return AccountManager.getMemberData().isMembers();
        }
        return false;
    }

    /**
     * 添加商品入缓存池
     *
     * @param sku            sku
     * @param skuDetailsBean 商品详情bean
     */
    public void cacheSkuDetail(String sku, SkuDetailBean skuDetailsBean) {
        // ConcurrentHashMap rejects null keys and values, so a null sku or bean throws
        // NullPointerException here.
        skuCache.put(sku, skuDetailsBean);
    }

    /*获得商品详情内的所有sku信息，包括其子sku*/
    private List<String> getAllSkus(ProductDetailBean productDetailBean) {
        // Returns the product's own SKU followed by each price entry's SKU; a null product gives
        // an empty list, and an exception partway returns the SKUs gathered so far.
        List<String> skus = new ArrayList<>();
        if (productDetailBean == null) {
            return skus;
        }
        try {
            skus.add(productDetailBean.getInAppProductID());
            List<EshopGoodsPriceInfo> priceList = productDetailBean.getPriceList();
            if (priceList != null && !priceList.isEmpty()) {
                for (EshopGoodsPriceInfo info : priceList) {
                    skus.add(info.getInAppProductID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("Nemo", "getAllSkuInDetail：" + JsonUtil.toJson(skus));
        return skus;
    }


    /**
     * 查看这两个List是否包含有相同的元素
     */
    private boolean containsAny(List<String> list1, List<String> list2) {
        // A null list returns false; otherwise it scans list1 and returns true at the first item
        // found in list2, so an empty list returns false.
        if (list1 == null || list2 == null) {
            return false;
        }
        for (String item : list1) {
            if (list2.contains(item)) {
                return true;
            }
        }
        return false;
    }


}
