/*
 * Ad provider for the SDK's own hybrid ads, built on BaseAdProvider. The five-argument init marks
 * the provider as initing, sets up BaseConfig, marks it inited with the package name and then
 * reports the outcome to the optional callback. The two-argument init only schedules a one-off
 * background migration of saved download records from the old table into DownloadDao, guarded by a
 * shared-preference flag. getHelperClass picks the helper class for each ad parameter type, and
 * destroy tears down BaseConfig.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.HybridBannerHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.HybridInterstitialHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.HybridRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.HybridSplashHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.HybridVideoPatchHelper;

import java.util.List;

public class OwnProvider extends BaseAdProvider {
    /**
     * Given to LogUtil.e as a method reference, so the tag is produced only when an error is
     * logged.
     */
    private static String getLogTag() {
        return "OwnProvider init";
    }

    @Override
    public String getVersion() {
        return "1.10.17";
    }

    @Override
    public final void init(Context context, Activity activity, String appPackageName, String appChannel, IInitCallback callback) {
        try {
            // setInited runs only after BaseConfig.init returns without throwing. Any exception in
            // this block, including one thrown by callback.onSuccess, falls through to onFail.
            setIniting();
            BaseConfig.init(context);
            setInited(appPackageName);
            if (null != callback) {
                callback.onSuccess();
            }
        } catch (Exception exception) {
            LogUtil.e(OwnProvider::getLogTag, exception);
            if (null != callback) {
                callback.onFail();
            }
        }
    }


    /**
     * Does nothing, so the subUser flag has no effect on this provider.
     */
    @Override
    public void updatePersonalData(boolean subUser) {

    }

    @Override
    public void init(Context context, AdConfig config) {
        // Returns at once; the migration itself runs later on a worker thread.
        migrationDb(context);
    }

    @Override
    public void destroy(Context context) {
        BaseConfig.destroy(context);
    }

    /**
     * 迁移老数据到新表
     */
    private void migrationDb(final Context context) {
        // The task is posted with a delay of 5 * 1000 = 5000 ms.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String HAS_MIGRATION_DB = "HAS_MIGRATION_DB";
                    // 判断是否转移过
                    boolean hasMigrationDb = SPUtil.getBoolean(context, "babybusadsdk", HAS_MIGRATION_DB, false);
                    // Once the flag is true, later calls return here without touching either
                    // table.
                    if (hasMigrationDb) {
                        return;
                    }
                    // 判断表是否存在
                    boolean exists = OldDownloadDao.exists(context);
                    // When the old table is missing, nothing is copied, but the flag below is
                    // still set.
                    if (exists) {
                        List<AdDownloadBean> beans = OldDownloadDao.queryAll(context);
                        if (beans != null && !beans.isEmpty()) {
                            for (AdDownloadBean bean : beans) {
                                // Each record is inserted one at a time through the shared
                                // DBHelper instance.
                                DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(bean);
                            }
                        }
                    }
                    // 最后都标记为已迁移
                    SPUtil.putBoolean(context, "babybusadsdk", HAS_MIGRATION_DB, true);
                } catch (Exception e) {
                    // An exception here skips putBoolean, so the flag stays false and the
                    // migration runs again on the next init(Context, AdConfig).
                    e.printStackTrace();
                }
            }
        }, 5 * 1000);
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // The types are tested in this order, and the first match decides the helper class.
        if (adParam instanceof AdParam.Banner) {
            return HybridBannerHelper.class;
        } else if (adParam instanceof AdParam.Splash) {
            return HybridSplashHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            return HybridInterstitialHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            return OwnNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            return HybridVideoPatchHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return HybridRewardVideoHelper.class;
        }

        // Any other parameter type, or a null adParam (instanceof is false for null), gives null.
        return null;
    }

}
