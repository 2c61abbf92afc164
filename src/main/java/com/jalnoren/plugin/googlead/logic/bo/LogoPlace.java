/*
 * Configures the logo recommend place and reports which of its recommended apps are on screen. The
 * constructor fills the inherited placeConfig, including place id 10002, which
 * GoogleAdRecommendManager routes to this class. notifyExposure matches shown media entries to
 * loaded recommends by package key and calls onShow for each match.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.jalnoren.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoPlace extends RecommendPlace {

    public LogoPlace() {
        super();

        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("9Logo");
        placeConfig.setPlaceId(10002);
        placeConfig.setProcessNumber(24);
        placeConfig.setAdvancePlace(true);
        Map<String,String> map=new HashMap<>();
        map.put("utm_source","首屏9图标");
        placeConfig.setUtmData(map);

        placeConfig.setDefaultDataPath("en/home_re");
    }

    /**
     * Uses a nested loop over recommends and media entries, so a recommend listed twice in
     * mediaDataList gets onShow twice. Returns at once when no recommends are loaded.
     */
    public void notifyExposure(List<WeMediaData> mediaDataList) {
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }
        for (RecommendsData data : recommendsList) {
            for (WeMediaData weMediaData : mediaDataList) {
                if (weMediaData.getAppKey().equals(data.getRecommendsBean().getPackageNameKey())) {
                    data.getIRecommendsAppCallback().onShow(data.getRecommendsBean());
                }
            }
        }
    }
}
