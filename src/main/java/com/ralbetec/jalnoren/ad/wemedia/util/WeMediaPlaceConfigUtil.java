/*
 * Converts WeMediaAdParam objects into the recommend SDK's PlaceConfig. A bean-copy utility copies
 * the properties, and the UI callback is wrapped on its own so the SDK gets an IPlaceUiCallback
 * that forwards each update to the host's callback.
 */
package com.ralbetec.jalnoren.ad.wemedia.util;

import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.BeanPropertiesUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IPlaceUiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class  WeMediaPlaceConfigUtil {

    public static PlaceConfig toPlaceConfig(WeMediaAdParam adParam) {
        PlaceConfig bean = new PlaceConfig();

        // The callback property is left out of the bulk copy and set below through a forwarding
        // wrapper instead.
        BeanPropertiesUtil.copyPropertiesExclude(adParam, bean, new String[]{"IPlaceUiCallback"});

        if (adParam.getIPlaceUiCallback() != null) {
            bean.setIPlaceUiCallback(new IPlaceUiCallback() {
                @Override
                public void updateUiData(Map<String, String> params) {
                    // The wrapper reads adParam's callback at every update, so it calls whichever
                    // callback adParam returns at that moment.
                    adParam.getIPlaceUiCallback().updateUiData(params);
                }
            });
        }

        return bean;
    }

    public static List<PlaceConfig> toPlaceConfigList(List<WeMediaAdParam> adParams) {
        // Null input returns null, empty input returns a new empty list, and any other input maps
        // each parameter to one config, keeping the order.
        if (adParams == null) {
            return null;
        }

        List<PlaceConfig> placeConfigList = new ArrayList<>();

        if (adParams.isEmpty()) {
            return placeConfigList;
        }
        for (WeMediaAdParam item : adParams) {
            placeConfigList.add(toPlaceConfig(item));
        }
        return placeConfigList;
    }
}
