/*
 * Maps server configuration values onto SDK types: advertiser ids to AdProviderType and template
 * ids to a hybrid render type.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;

/**
 * 服务端配置值与 SDK 类型之间的换算
 */
public class ConvertUtil {

    public static AdProviderType convertAdVertiserIdToAdProviderType(String adVertiserId) {
        for (AdProviderType type : AdProviderType.values()) {
            // A null adVertiserId never equals, so the method returns null, as it does for unknown
            // ids.
            if (type.getAdvertiserId().equals(adVertiserId)) {
                return type;
            }
        }
        return null;
    }

    /**
     * 自有与自媒体广告只有原生数据，原生以外的形式都用原生混合渲染（1）；
     * 其他平台按模板 id：0 为平台自身的形式，其余为原生混合
     */
    public static int convertStyleIdToHybridType(AdProviderType type, int format, int styleId) {
        // Examples: NATIVE gives 0 for every provider, an OWN banner gives 1, and another provider
        // gives 0 for styleId 0 and 1 for styleId 5.
        if (format == AdFormat.NATIVE) {
            return 0;
        }
        if (type == AdProviderType.OWN || type == AdProviderType.WEMEDIA) {
            return 1;
        }
        return styleId == 0 ? 0 : 1;
    }

    public static String getHybridTypeName(int hybridType) {
        return AdParam.Base.getHybridTypeName(hybridType);
    }
}
