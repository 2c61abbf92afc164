/*
 * Sets up the bottom-left placement on the shared recommendation controller: the constructor fills
 * the inherited placeConfig with image type, page code, place id, process number 5, a default data
 * path and a single utm_source entry, so loadData can request this placement's items.
 */
package com.jalnoren.plugin.googlead.logic.recommend;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:我们媒体
 * <p>
 */

public class BottomLeftRecommend extends RecommendController {

    public BottomLeftRecommend() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("左下角");
        placeConfig.setPlaceId(10001);
        placeConfig.setProcessNumber(5);
        placeConfig.setDefaultDataPath("en/welcome_re");
        Map<String, String> utmDataMap = new HashMap<>();
        utmDataMap.put("utm_source", "左下角");
        placeConfig.setUtmData(utmDataMap);
    }
}
