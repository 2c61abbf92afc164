/*
 * Builds MaterialEvent objects from ad info and decides whether this device takes part in material
 * reporting. createMaterial accepts only providers other than WEMEDIA and OWN, and only ads with
 * native content. isInRollout combines the static enabled flag and percentage rate with a hash of
 * the Android ID and caches the outcome in status. Once status is set it is not recomputed, so
 * enabled and rate need to be set before the first check.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

public class MaterialHelper {

    public static boolean enabled;
    public static int rate;
    private static final int STATUS_UNKNOWN = -1;
    private static final int STATUS_TRUE = 1;
    private static final int STATUS_FALSE = 2;
    /**
     * Starts unknown and becomes true or false once a decision is reached. A sampling miss leaves
     * it unknown, so the hash is worked out again on later calls.
     */
    private static int status = STATUS_UNKNOWN;

    public static MaterialEvent createMaterial(BAdInfo info) {
        if (info == null || info.getAdNativeBean() == null || info.getAdUnit() == null || info.getAdUnit().getAdProviderType() == null) {
            return null;
        }

        AdProviderType adProviderType = info.getAdUnit().getAdProviderType();
        // Ads from these two provider types are never turned into material events.
        if (AdProviderType.WEMEDIA.equals(adProviderType) || AdProviderType.OWN.equals(adProviderType)) {
            return null;
        }


        AdNativeBean adNativeBean = info.getAdNativeBean();
        AdPlacement.AdUnit adUnit = info.getAdUnit();

        // Without native content there is nothing to report, so the method falls through to null.
        if (adNativeBean != null && adNativeBean.getContent() != null) {
            AdNativeContentBean content = adNativeBean.getContent();
            String imageUrl = null;
            if (content.getImgList() != null && !content.getImgList().isEmpty()) {
                // Only the first image is reported, and the list entry is cast to String.
                imageUrl = (String) content.getImgList().get(0);
            }
            return new MaterialEvent(content.getTitle(),
                                    content.getDescription(),
                                    content.getIcon(),
                                    imageUrl,
                                    adUnit.getAdProviderType().getName(),
                                    adUnit.getAppId(),
                                    adUnit.getUnitId(),
                                    adUnit.getPlacementId()
                                    );

        }
        return null;
    }

    public static boolean isInRollout() {
        if (status != STATUS_UNKNOWN) {
            return status == STATUS_TRUE;
        }

        if (!enabled) {
            status = STATUS_FALSE;
            return false;
        }

        try {
            // Any rate outside 1 to 100 turns reporting off for good.
            if (rate <= 0 || rate > 100) {
                LogUtil.i(() -> getInvalidRateMessage());
                status = STATUS_FALSE;
                return false;
            }

            if (rate == 100) {
                status = STATUS_TRUE;
                LogUtil.i(() -> getFullRateMessage());
                return true;
            }

            // 按 Android ID 的 MD5 末两位（0~255）抽样
            int threshold = (int) (rate * 256 /100);
            String md5 = MD5.md5(DeviceHelper.getAndroidID(JalnoRenAd.getInstance().getContext()));
            String parity = md5.substring(md5.length() - 2);
            // The last two hex characters parse to a value from 0 to 255.
            int value = Integer.valueOf(parity, 16);

            if (value >= 0 && value < threshold) {
                status = STATUS_TRUE;
                LogUtil.i(() -> getHitMessage());
                return true;
            }

            LogUtil.i(() -> getMissMessage());
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            status = STATUS_FALSE;
            return false;
        }
    }


    /**
     * The full-rate and hit messages read the same, and so do the invalid-rate and miss messages,
     * so the log line alone does not tell those cases apart.
     */
    private static String getInvalidRateMessage(){
        return "MaterialHelper rate:" + rate + ", status:false";
    }

    private static String getFullRateMessage(){
        return "MaterialHelper rate:" + rate + ", status:true";
    }

    private static String getHitMessage(){
        return "MaterialHelper rate:" + rate + ", status:true";
    }

    private static String getMissMessage(){
        return "MaterialHelper rate:" + rate + ", status:false";
    }

}
