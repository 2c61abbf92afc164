/*
 * Builds the subscription pop-up configuration for the Google Play channel from the cheapest
 * cached VIP package. fetchSubConfig picks the package with the lowest per-day price from
 * VipPackageRepository, refreshing the repository and retrying when none qualifies, then asks
 * GoogleSubscribeImpl for that product's store details. The store's billing phase is turned into a
 * per-day amount and merged into the remote "subscribePopConfig" config, together with the welfare
 * benefits from SubscribeManager. That amount is scaled to the configured price type before the
 * result is passed to the caller.
 */
package com.jalnoren.plugin.subscribe.manager;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.jalnoren.bean.SubConfigBean;
import com.jalnoren.plugin.subscribe.R;
import com.jalnoren.plugin.subscribe.data.VipPackageRepository;
import com.jalnoren.plugin.subscribe.impl.GoogleSubscribeImpl;
import com.jalnoren.utils.AppEnvUtils;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean;
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订阅配置类
 */
public class SubscribeConfigManager {
    private static final String TAG = "SubConfigManager";

    private static volatile SubscribeConfigManager instance;

    public static SubscribeConfigManager getInstance() {
        if (instance == null) {
            synchronized (SubscribeConfigManager.class) {
                if (instance == null) {
                    instance = new SubscribeConfigManager();
                }
            }
        }
        return instance;
    }


    @Nullable
    private VipPackageInfoBean findCheapestPackage() {
        List<VipPackageInfoBean> packages = VipPackageRepository.getInstance().getPackages();
        VipPackageInfoBean cheapest = null;

        for (VipPackageInfoBean info : packages) {
            // 只比较订阅类型为 1 的套餐
            if (info.getSubscribeType() != 1) continue;
            if (cheapest == null ||
                    parseDailyPrice(info.getPrice(), info.getLive_Time_Type())
                            <= parseDailyPrice(cheapest.getPrice(), cheapest.getLive_Time_Type()))
                cheapest = info;
        }
        return cheapest;
    }

    /**
     * Converts a package price string to a per-day value: period type 2 divides by 30, type 3 by
     * 360 and type 1 keeps the price, so "36" with type 3 gives 0.1. An unparsable price or an
     * unknown period type yields 0, which makes that package compare as the cheapest.
     */
    private double parseDailyPrice(String priceString, int periodType) {
        double price = 0.0;
        try {
            price = Double.parseDouble(priceString);
        } catch (Exception e) {
            LogUtil.e(TAG, "getPrice:error " + e.getMessage());
            return 0;
        }
        switch (periodType) {
            case 2:
                return price / 30;
            case 3:
                return price / 360;
            case 1:
                return price;
            default:
                return 0;
        }
    }

    public static String formatPrice(double price) {
        // Locale.CHINESE keeps '.' as the decimal separator, and the value is rounded to two
        // places, so 0.0822 becomes "0.08".
        return String.format(Locale.CHINESE, "%.2f", price);
    }


    /**
     * Collects each cached package's Apple product ID in list order, one entry per package.
     */
    private List<String> getAppleProductIds() {
        List<VipPackageInfoBean> packages = VipPackageRepository.getInstance().getPackages();
        List<String> list = new ArrayList<>();
        for (VipPackageInfoBean item : packages) {
            list.add(item.getApple_ProductID());
        }
        return list;
    }

    public List<SubConfigBean.VipBenefitBean> getVipBenefits() {
        SubscribeWelfareBean welfare = SubscribeManager.INSTANCE.getWelfareInfo();
        List<SubConfigBean.VipBenefitBean> list = new ArrayList<>();
        try {
            // Any exception while mapping items is logged, and the items converted so far are
            // still returned.
            if (welfare.getItems() != null) {
                for (SubscribeWelfareBean.Item item : welfare.getItems()) {
                    SubConfigBean.VipBenefitBean bean = new SubConfigBean.VipBenefitBean();
                    bean.desc = item.getDesc();
                    bean.icon = item.getIconUrl();
                    // Falls back to a bundled drawable when the item carries no icon resource.
                    bean.defaultRes = item.getIcon() == null ? R.drawable.subs_ic_title_header_subtitle_1 : item.getIcon();
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getBenefit:error " + e.getMessage());
        }
        return list;
    }

    public void fetchSubConfig(@NotNull final Function1<? super SubConfigBean, Unit> callback) {
        // Outside the Google Play channel this does nothing and never calls back.
        if (!AppEnvUtils.isGooglePlayChannel()) return;

        VipPackageInfoBean bean = findCheapestPackage();
        if (bean == null) {
            VipPackageRepository.getInstance().refreshPackages(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    // Retries only after a successful refresh; a failed refresh ends the attempt
                    // without calling the callback.
                    if (aBoolean) fetchSubConfig(callback);
                }
            });
            return;
        }

        // Only the single cheapest package is queried from the store.
        List<VipPackageInfoBean> list = new ArrayList<>();
        list.add(bean);

        new GoogleSubscribeImpl().getSkuDetail(list, new Function2<SubscribePayStatus, List<SubscribeProductGoogleBean>, Unit>() {
            @Override
            public Unit invoke(SubscribePayStatus pay_status, List<SubscribeProductGoogleBean> list) {
                if (list != null && pay_status == SubscribePayStatus.SUCCESS) {
                    if (!list.isEmpty()) {
                        try {
                            LogUtil.e(TAG, "invoke: " + JsonUtil.toJson(list));
                            // Only the first returned product is used, and its original billing
                            // phase supplies the price.
                            SubscribeProductGoogleBean.PricingPhasesBean pricingPhases = list.get(0).getOriginalBilling();
                            SubConfigBean bean = ConfigManager.getInstance().getConfig("subscribePopConfig", null, SubConfigBean.class);
                            List<SubConfigBean.VipBenefitBean> benefits = getVipBenefits();
                            if (benefits == null) {
                                benefits = new ArrayList<>();
                            }
                            // Without a remote config, a fresh bean defaults to price type 2, a
                            // per-day price.
                            if (bean == null) {
                                bean = new SubConfigBean();
                                bean.setPriceType(2);
                            }
                            bean.setVipBenefitData(benefits);
                            double dailyPrice = 0;
                            if (pricingPhases != null) {
                                dailyPrice = toDailyPrice(pricingPhases.getPriceAmountMicros(), pricingPhases.getBillingPeriod());
                                bean.setPriceCode(pricingPhases.getPriceTag());
                            }
                            // Scales the per-day price for display: type 4 multiplies by 360, type
                            // 3 by 30, and type 2 shows it as is. With 9_990_000 micros and period
                            // "P1M", the daily price is 0.333 and type 3 shows "9.99". Any other
                            // type leaves the price string and label unset.
                            switch (bean.getPriceType()) {
                                case 4:
                                    bean.setPriceString(formatPrice(dailyPrice * 360));
                                    bean.setPriceRes(R.string.subs_product_year);
                                    break;
                                case 3:
                                    bean.setPriceString(formatPrice(dailyPrice * 30));
                                    bean.setPriceRes(R.string.subs_product_month);
                                    break;
                                case 2:
                                    bean.setPriceString(formatPrice(dailyPrice));
                                    bean.setPriceRes(R.string.subs_product_day);
                                    break;
                            }
                            callback.invoke(bean);
                        } catch (Exception ignored) {
                        }
                    } else {
                        callback.invoke(null);
                    }
                } else {
                    callback.invoke(null);
                }
                return null;
            }
        });
    }


    /**
     * 将微单位价格按计费周期折算为每日价格
     */
    private static double toDailyPrice(long priceAmountMicros, String billingPeriod) {
        // An empty or null period yields 0 instead of a price.
        if (TextUtils.isEmpty(billingPeriod)) {
            return 0;
        }
        // Divides the micro-unit price by one million times the day count of the ISO 8601 billing
        // period. A period containing Y counts as 365 days, one containing M as 30, and anything
        // else as a single day. For example, 29_990_000 micros with "P1Y" gives 29.99 / 365, about
        // 0.082.
        int count = 1;
        if (billingPeriod.contains("Y")) {
            count = 365;
        } else if (billingPeriod.contains("M")) {
            count = 30;
        }
        return priceAmountMicros / (1000_000.0 * count);
    }


}
