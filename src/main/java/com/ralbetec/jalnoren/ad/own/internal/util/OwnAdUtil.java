/*
 * Static helpers for own ads. One picks a material from a list by strategy: random, lowest
 * materialValue, or weighted. One checks whether a recorded download finished and removes
 * unfinished files. One detects large screens. One fills a click URL's device placeholders with
 * encoded values or their MD5 hashes.
 */
package com.ralbetec.jalnoren.ad.own.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class OwnAdUtil {

    /**
     * 根据类型选择素材
     *
     * @param type     类型
     * @param dataList 素材列表
     * @return AdOwnMaterialConfig 素材
     */
    public static AdOwnMaterialConfig selectMaterial(int type, List<AdOwnMaterialConfig> dataList) {
        AdOwnMaterialConfig config = null;
        // An empty list yields null; the list itself must not be null.
        if (!dataList.isEmpty()) {
            int size = dataList.size();
            int maxIndex = 0;
            switch (type) {
                case 1://随机
                    // Math.random() is below 1, so the index stays in 0..size-1; for example, size
                    // 3 gives 0, 1 or 2.
                    maxIndex = (int) (Math.random() * size);
                    break;

                case 2://消耗最小的
                    // The strict comparison keeps the earliest entry on ties; for values [5, 2,
                    // 2], index 1 is chosen.
                    int min = dataList.get(0).materialValue;
                    for (int i = 1; i < size; i++) {
                        int v = dataList.get(i).materialValue;
                        if (min > v) {
                            min = v;
                            maxIndex = i;
                        }
                    }
                    break;
                case 3://按权重
                // Type 3 and any unknown type both fall through to weighted selection.
                default:
                    return selectMaterialByWeight(dataList, size);
            }
            config = dataList.get(maxIndex);
        }
        return config;
    }

    /**
     * 按权重选择，权重总和为0时随机选择
     *
     * @param materialList 素材列表
     * @param size         数量
     * @return AdOwnMaterialConfig
     */
    private static AdOwnMaterialConfig selectMaterialByWeight(List<AdOwnMaterialConfig> materialList, int size) {
        WeightHelper<AdOwnMaterialConfig> helper = new WeightHelper();
        // A zero total weight would leave nothing to draw on, so each entry then gets an equal
        // chance.
        if (helper.getSum(materialList) == 0) {
            return materialList.get((int) (Math.random() * size));
        } else {
            return helper.getRandomWithWeight(materialList);
        }
    }

    //判断此文件是不是下载完成,如果下载了就直接返回路径,未完成则删除文件
    public static String getDownloadedPath(Context context, String url) {
        try {
            AdDownloadBean downloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(2, "", url);
            if (downloadBean != null) {
                String downloadedPath = downloadBean.path;
                if (!TextUtils.isEmpty(downloadedPath)) {
                    File copyFile = new File(downloadedPath);
                    if (copyFile.exists()) {
                        // A file counts as complete if its stored state is 8 or if the downloader
                        // reports COMPLETED; otherwise the leftover file is deleted so it is not
                        // reused.
                        if (downloadBean.state == 8 || DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(url)) {
                            return downloadedPath;
                        } else {
                            copyFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null is returned when there is no record, an empty path, a missing or incomplete file,
        // or any exception.
        return null;
    }

    /**
     * 是否是平板
     */
    public static boolean isTabletScreen(Context context) {
        // Large and extra-large screen layouts both pass, because the size bits are compared with
        // >= against LARGE.
        return ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    //添加设备参数
    public static String appendDeviceParams(Context context, String url) {

        // Null or empty input returns an empty string rather than null.
        if (url == null || url.isEmpty()) {
            return "";
        }

        //如果 url 没有协议头，就加上默认协议头
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        //如果 url 没有参数部分，就加 ？，如果有，就加 &
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        String oaid = "";
        //获取外部的OAID
        AdConfig.IOaidCallBack oaidCallBack = JalnoRenAd.getInstance().getAdConfig().getOaidCallBack();
        // The OAID stays empty when no callback is configured or the callback returns an empty
        // value.
        if (oaidCallBack != null) {
            oaid = oaidCallBack.getOaid();
            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            }
        }

        String imei = DeviceHelper.getIMEI();
        String mac = DeviceHelper.getMacAddress();
        String androidId = DeviceHelper.getAndroidID(context);

        // Each placeholder is replaced by the URL-encoded value or by its MD5 string; the package
        // name goes in unencoded. In the example, {_DID_} becomes the encoded Android ID and the
        // trailing & stays.
        return url.replace("{_OAID_}", URLEncoder.encode(oaid))
                .replace("{_OAIDMD5_}", EncryptUtils.encryptMD5ToString(oaid))
                .replace("{_IMEI_}", URLEncoder.encode(imei))
                .replace("{_IMEIMD5_}", EncryptUtils.encryptMD5ToString(imei))
                .replace("{_MAC_}", URLEncoder.encode(mac))
                .replace("{_MACMD5_}", EncryptUtils.encryptMD5ToString(mac))
                .replace("{_DID_}", URLEncoder.encode(androidId))
                .replace("{_DIDMD5_}", EncryptUtils.encryptMD5ToString(androidId))
                .replace("{_Package_}", context.getPackageName());
    }


}
