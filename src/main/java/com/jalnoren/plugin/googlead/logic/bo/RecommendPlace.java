/*
 * Loads one place's apps through WMRCoreManager.getData, using the placeConfig that subclasses set
 * in their constructors. The returned list is kept, and a JSON list of WeMediaData built from it
 * is posted to the game. A later click is matched against the kept list by app key and handed to
 * GoogleAdRecommendManager.clickApp2.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.plugin.googlead.logic.GoogleAdRecommendManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommend place of the GoogleAd module: loads its apps from the recommend SDK and sends them to the game
 * (postWeMediaData); the game's click on one of them (an event of this place) runs the click flow.
 */
public class RecommendPlace {
    protected PlaceConfig placeConfig;
    /**
     * Starts empty and is replaced by each successful load, so a click before the first load finds
     * nothing.
     */
    public List<RecommendsData> recommendsList = new ArrayList<>();

    public PlaceConfig getPlaceConfig() {
        return placeConfig;
    }

    public void initPlace() {
        // The load is asynchronous. Calling it again reloads the place and reposts the whole list.
        WMRCoreManager.getInstance().getData(placeConfig, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                recommendsList = list;
                List<WeMediaData> weMediaDataList = new ArrayList<>();
                for (RecommendsData data : list) {
                    WeMediaData weMediaData = new WeMediaData();
                    // Every item carries the place id as text, for example "10001" for FeedPlace.
                    weMediaData.setPlaces(String.valueOf(placeConfig.getPlaceId()));
                    weMediaData.setAppKey(data.getRecommendsBean().getPackageNameKey());
                    weMediaData.setAppName(data.getRecommendsBean().getAppName());
                    weMediaData.setLocalImagePath(data.getRecommendsBean().getLocalImagePath());
                    weMediaData.setJumpMarketPackageName(data.getRecommendsBean().getCurJumpMarketPackageName());
                    // Concatenation turns the tag into text, whatever its type.
                    weMediaData.setTag("" + data.getRecommendsBean().getTag());
                    weMediaDataList.add(weMediaData);
                }
                GlobalPlatformCallbackManager.get().postWeMediaData(JsonUtil.toJson(weMediaDataList));
            }

            @Override
            public void fail(int code, String msg) {
                // A failed load is only logged under the page code, and the earlier list is kept.
                WMRLog.i(placeConfig.getPageCodeStr(), code + ":" + msg);
            }
        });
    }

    /** The game clicked the app with this key on this place. */
    public void handleMediaData(WeMediaData weMediaData) {
        // A linear search that handles only the first item whose packageNameKey equals the clicked
        // appKey. No match does nothing.
        for (RecommendsData data : recommendsList) {
            if (TextUtils.equals(weMediaData.getAppKey(), data.getRecommendsBean().getPackageNameKey())) {
                // The matched bean is sent as JSON to the shared click handling.
                GoogleAdRecommendManager.getInstance().clickApp2(WMRGsonUtil.toJson(data.getRecommendsBean()));
                return;
            }
        }
    }
}
