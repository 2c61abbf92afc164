/*
 * Turns Google Play SKU detail beans into shop commodity-info beans and serves SKU details to
 * callers through a callback. getSkuDetailsAsync first checks the SKU cache shared with
 * ShopPurchaseManager, using only the first requested id. On a hit it returns that single
 * converted entry. On a miss it queries GooglePlayPurchasesPao for all ids, converts each result
 * with convertToComInfo, writes it back into the shared cache and delivers the map. Results and
 * the empty map sent on error are delivered through HandlerUtil.runOnUiThread, while empty input
 * is answered directly on the caller's thread.
 */
package com.jalnoren.plugin.shop.core;

import android.util.Log;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

/**
 * @desc Google商品详情接口辅助类
 */
public class GoogleDetailManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private volatile static GoogleDetailManager instance;
    private static final String TAG = "GoogleDetailManager";

    public static GoogleDetailManager getInstance() {
        if (instance == null) {
            synchronized (GoogleDetailManager.class) {
                if (instance == null) {
                    instance = new GoogleDetailManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把谷歌详情对象转成detail信息
     */
    public static EshopComInfoBean convertToComInfo(SkuDetailBean skuDetailBean) {
        BBLogUtil.e("Nemo", JsonUtil.toJson(skuDetailBean));
        // Price is taken from the micros value rather than a preformatted string, so formatPrice
        // controls how it is shown, while the original price and price tag are copied as given.
        EshopComInfoBean eshopComInfoBean = new EshopComInfoBean();
        eshopComInfoBean.setOriginPrice(skuDetailBean.getOriginalPrice());
        eshopComInfoBean.setPrice(formatPrice(skuDetailBean.getPriceAmountMicros()));
        eshopComInfoBean.setPriceTag(skuDetailBean.getPriceTag());
        eshopComInfoBean.setName(skuDetailBean.getName());
        eshopComInfoBean.setDes(skuDetailBean.getDesc());
        eshopComInfoBean.setPriceAmountMicros(skuDetailBean.getPriceAmountMicros());
        BBLogUtil.e("Nemo", JsonUtil.toJson(eshopComInfoBean));
        return eshopComInfoBean;
    }

    /*格式化价格*/
    public static String formatPrice(long priceAmountMicros) {
        // Google reports prices in micros, so dividing by one million gives the amount; whole
        // amounts print with no decimals, e.g. 5000000 gives "5", while 12990000 gives 12.99,
        // which differs from its rounding 13, and prints "12.99".
        double amount2 = priceAmountMicros / 1000000.0;
        double amount3 = Math.round(amount2);
        double offset = amount3 - amount2;
        if (offset == 0) {
            return String.valueOf((long) amount2);
        } else {
            // The fixed locale keeps the format independent of the device locale; amounts with
            // more than two decimals are rounded by the format, e.g. 1234567 micros gives "1.23".
            return String.format(Locale.CHINESE, "%.2f", amount2);
        }
    }

    /*提取所有的数字*/
    private static final Pattern digitPattern = Pattern.compile("\\d+.+\\d+");
    /**
     * The dot in the pattern matches any character, so each match runs greedily from the first
     * digit to the last digit, e.g. "US$1,234.00" yields "1,234.00"; a null input makes matcher
     * throw and the input itself, null, is returned.
     */
    private static String extractDigits(String input) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            Matcher matcher = digitPattern.matcher(input);
            while (matcher.find()) {
                stringBuffer.append(matcher.group());
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

    /*异步获取sku信息*/
    public void getSkuDetailsAsync(List<String> skuIds, Consumer<Map<String, String>> callback) {
        try {
            if (skuIds == null || skuIds.isEmpty()) {
                Log.d(TAG, "sku是空的");
                // Empty or null ids answer at once with an empty map, on the calling thread rather
                // than the UI thread.
                callback.accept(new HashMap<>(0));
                return;
            }
            // The same map is used in both branches; in the network branch it is filled inside the
            // UI-thread runnable just before the callback.
            Map<String, String> competitiveGoodsData = new HashMap<>(4);
            String sku = skuIds.get(0);
            // Only the first id is looked up in the cache, so a hit answers with one entry even if
            // several ids were requested.
            SkuDetailBean skuDetailBean = ShopPurchaseManager.getInstance().getSkuCache().get(sku);
            if (skuDetailBean != null) {
                Log.d(TAG, "有缓存，返回" + JsonUtil.toJson(skuDetailBean));
                competitiveGoodsData.put(sku, JsonUtil.toJson(convertToComInfo(skuDetailBean)));
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Consumer.accept declares Exception, hence the try/catch around each
                            // callback invocation.
                            callback.accept(competitiveGoodsData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                GooglePlayPurchasesPao.INSTANCE.getSkuDetails(skuIds, new Observer<List<SkuDetailBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A network failure still answers the caller, with an empty
                                    // map, so callers always get a response on this path.
                                    callback.accept(new HashMap<>(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(List<SkuDetailBean> skuDetailBeans) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d(TAG, "谷歌返回的数据：" + JsonUtil.toJson(skuDetailBeans));
                                    for (SkuDetailBean skuDetailBean : skuDetailBeans) {
                                        // The result map is keyed by getId() while the cache entry
                                        // is stored under getSku(), and the cache lookup above
                                        // uses the requested id.
                                        competitiveGoodsData.put(skuDetailBean.getId(), JsonUtil.toJson(convertToComInfo(skuDetailBean)));
                                        ShopPurchaseManager.getInstance().cacheSkuDetail(skuDetailBean.getSku(), skuDetailBean);
                                    }
                                    callback.accept(competitiveGoodsData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
