/*
 * Sets up another placement on the shared controller. It differs from the bottom-left one in place
 * id, a process number of 24, the advance-place flag and its own default data path.
 * showMatchedRecommends reports a show only for loaded items whose package key equals an app key
 * in the given list. It therefore depends on loadData having filled recommendsList first.
 */
package com.jalnoren.plugin.googlead.logic.recommend;

import com.jalnoren.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我们媒体
 * <p>
 */

public class FirstScreenLogoRecommend extends RecommendController {

    public FirstScreenLogoRecommend() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("9Logo");
        placeConfig.setPlaceId(10002);
        placeConfig.setProcessNumber(24);
        placeConfig.setAdvancePlace(true);
        Map<String, String> utmDataMap = new HashMap<>();
        utmDataMap.put("utm_source", "首屏9图标");
        placeConfig.setUtmData(utmDataMap);
        placeConfig.setDefaultDataPath("en/home_re");
    }

    /** 上报与给定数据匹配的推荐的展示*/
    public void showMatchedRecommends(List<WeMediaData> weMediaDataList) {
        // Returns quietly before any successful load; otherwise the given list is iterated, so it
        // must not be null.
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }
        for (RecommendsData recommendsData : recommendsList) {
            for (WeMediaData weMediaData : weMediaDataList) {
                // Each match fires onShow, so an app key listed twice in the given list reports
                // the same recommendation twice.
                if (weMediaData.getAppKey().equals(recommendsData.getRecommendsBean().getPackageNameKey())) {
                    recommendsData.getIRecommendsAppCallback().onShow(recommendsData.getRecommendsBean());
                }
            }
        }
    }
}
