/*
 * Loads native recommendation ads for one placement through WMRCoreManager and turns each returned
 * RecommendsData into an AdNativeBean for the framework. load validates the placement id and the
 * WeMedia params, reporting each failure with its own code. On success it stores the list and
 * delivers the built beans through callbackNativeLoad. prepare later creates a
 * WeMediaNativeViewRender for a chosen bean, and callbackNativeClose reaches that render only if
 * prepare has created it.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.render.WeMediaNativeViewRender;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaPlaceConfigUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeMediaNativeHelper extends BaseNativeHelper {
    public WeMediaNativeHelper(Context context) {
        super(context);
    }

    //广告容器
    private volatile List<RecommendsData> recommendList;

    @Override
    public void callbackNativeClose(AdParam.Base base, IAdListener.NativeListener nativeListener) {
        super.callbackNativeClose(base, nativeListener);
        // mBaseNativeViewRender is set only in prepare, so a close before prepare skips the render
        // and runs only the base close.
        if (null != mBaseNativeViewRender) {
            ((WeMediaNativeViewRender)mBaseNativeViewRender).close();
        }
    }

    @Override
    public void load(Context mContext, AdParam.Native nativeParam, IAdListener.NativeListener nativeListener) {
        super.load(mContext, nativeParam, nativeListener);
        // placementId stays 0 when getPlacementId cannot be parsed as an integer. A parse failure
        // and a real id of 0 therefore both end in request failure 50001.
        int placementId = 0;
        try {
            placementId = Integer.valueOf(getPlacementId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (placementId == 0) {
            //广告位Id解析不正常
            callbackRequestFail(nativeParam, nativeListener, 50001);
            return;
        }
        // The request callback fires only once the placement id is valid. A missing WeMediaAdParam
        // is then reported as 50029 after that callback.
        callbackRequest(nativeParam, nativeListener);
        mNativeListener = nativeListener;

        WeMediaAdParam weMediaAdParam = nativeParam.getWeMediaAdParam();
        if(weMediaAdParam == null){
            callbackRequestFail(nativeParam, nativeListener, 50029);
            return;
        }
        PlaceConfig placeConfig = WeMediaPlaceConfigUtil.toPlaceConfig(weMediaAdParam);
        WMRCoreManager.getInstance().getData(placeConfig,  new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                if (null == list || list.isEmpty()) {
                    //广告内容为空
                    callbackRequestFail(nativeParam, nativeListener, 50005);
                    return;
                }
                // The whole list is stored, before the loop below filters out any entries.
                recommendList = list;

                List<AdNativeBean> adNativeBeanList = new ArrayList<>();
                for (RecommendsData recommendsData : list) {
                    AdNativeBean adNativeBean = new AdNativeBean();
                    adNativeBean.setAdId(getPlacementId());
                    adNativeBean.setAdProviderType(AdProviderType.WEMEDIA);
                    adNativeBean.setMode(1);
                    // Entries with no data or no RecommendsBean are skipped. The loaded list can
                    // therefore be shorter than the returned one, and is empty if every entry is
                    // skipped.
                    if (null == recommendsData || null == recommendsData.getRecommendsBean()) {
                        continue;
                    }
                    String imgPath = recommendsData.getRecommendsBean().getLocalImagePath();
                    List<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(imgPath);
                    // Only the image list and the raw recommendsData are filled in; the four
                    // leading text fields and the last one are empty strings, and both numeric
                    // fields are 0.
                    adNativeBean.setContentBean("","","","",imgUrlList,"", 0,0,recommendsData);
                    // Copies selected RecommendsBean fields into a map under fixed keys. The sound
                    // duration is stored both in this map and directly on the content as the audio
                    // time.
                    Map<String,Object> wemediaObj = new HashMap<>();
                    wemediaObj.put("localImagePath",recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getLocalImagePath() : "");
                    wemediaObj.put("tag",recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getTag() : 0);
                    wemediaObj.put("appKey",recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getPackageNameKey() : "");
                    wemediaObj.put("appName",recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getAppName() : "");
                    wemediaObj.put("marketTag",recommendsData.getRecommendsBean() != null ? recommendsData.getRecommendsBean().getMarketTag() : "");
                    int audioTime = recommendsData.getRecommendsBean().getSoundDuration();
                    wemediaObj.put("audioTime", audioTime);
                    adNativeBean.getContent().setAudioTime(audioTime);
                    adNativeBean.getContent().setWeMediaMap(wemediaObj);
                    adNativeBeanList.add(adNativeBean);
                }
                callbackNativeLoad(nativeParam, nativeListener, adNativeBeanList);
            }

            @Override
            public void fail(int i, String s) {
                // Core failures pass their code and message through unchanged.
                callbackRequestFail(nativeParam, nativeListener, i, s);
            }
        });
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, ViewGroup parentView,
                        AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, param, nativeView, parentView, adNativeBean, nativeViewListener);
        // A new render is created on every prepare, replacing any earlier one, and is then
        // prepared with mWrappedFormat.
        mBaseNativeViewRender = new WeMediaNativeViewRender(param, isBaseNativeViewMode);
        ((WeMediaNativeViewRender) mBaseNativeViewRender).prepare(activity,nativeView,adNativeBean, parentView, nativeViewListener, mWrappedFormat);
    }
}
