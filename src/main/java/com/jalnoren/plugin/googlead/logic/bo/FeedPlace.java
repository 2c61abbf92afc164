/*
 * Fills the inherited placeConfig for place 10001 so that RecommendPlace can load it.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.HashMap;
import java.util.Map;

/** The left-bottom recommend place (10001) of the welcome scene. */
public class FeedPlace extends RecommendPlace {
    /**
     * The config is built in the constructor, before initPlace reads it.
     */
    public FeedPlace() {
        super();
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("左下角");
        placeConfig.setPlaceId(10001);
        placeConfig.setProcessNumber(5);
        // The UTM source value reuses the page code string.
        Map<String, String> map = new HashMap<>();
        map.put("utm_source", "左下角");
        placeConfig.setUtmData(map);
        placeConfig.setDefaultDataPath("en/welcome_re");
    }
}
