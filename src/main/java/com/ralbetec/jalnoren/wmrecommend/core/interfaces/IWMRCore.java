/*
 * Gives the host one entry point for the SDK lifecycle and for per-place data and events. The only
 * method with a body is the default clickApp overload, which adapts a simpler callback to the full
 * one.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.List;
import java.util.Map;

/** The recommend SDK as the app uses it: start, data per place, click and exposure, background, exit. */
public interface IWMRCore {
    void init(WMRConfig wmrConfig);

    void updateBlackList(RecommendsBean blackList);

    void setRequestPlacesInfo(List<Integer> requestPlaceList);

    void prepareCacheData(List<Integer> requestPlaceList);

    void intoBackground();

    void fromBackground();

    void exposureApp(String appKey);

    void exit(IWMRExitListener listener);

    void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback);

    void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback);

    /** A click whose caller only hears that it was handled. */
    default void clickApp(RecommendsData recommendsData, IWMRClickCallback clickCallback) {
        // Wraps the caller's callback in an IClickActionCallback that reports success with no app
        // info for any state, ignoring the state and the event map, and returns false from
        // filterCallback. A null clickCallback makes the click give no feedback.
        clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String, String> eventMap) {
                // Called once per actionState call, so a click that reports several states calls
                // clickResult several times.
                if (clickCallback != null) {
                    clickCallback.clickResult(true, null);
                }
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });
    }

    String getSDKVersion();

    WMRConfig getConfig();
}
