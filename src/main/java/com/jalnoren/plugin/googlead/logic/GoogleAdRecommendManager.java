/*
 * Connects the recommend SDK (WMRCoreManager) to two ad places and to click actions kept per app.
 * clickApp2 parses a bean from JSON, keeps one RecommendAction per package key, and forwards the
 * SDK's action states to it. handleMediaEvent later routes incoming media data by place id to the
 * feed or logo place. For place "7" it calls onConfirm or onCancel on the action stored for that
 * app key.
 */
package com.jalnoren.plugin.googlead.logic;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.googlead.logic.bo.FeedPlace;
import com.jalnoren.plugin.googlead.logic.bo.LogoPlace;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

public class GoogleAdRecommendManager {

    /**
     * Keyed by package name key. An entry is added on the first click and kept for later clicks
     * and for the confirm/cancel events in handleMediaEvent.
     */
    private Map<String,RecommendAction> actionHandlers = new HashMap<>();

    private static GoogleAdRecommendManager instance;
    private FeedPlace feedPlace;

    /**
     * Created lazily on the first call. The second null check inside the lock stops two racing
     * callers from each building an instance.
     */
    public static GoogleAdRecommendManager getInstance(){
        if(instance==null){
            synchronized (GoogleAdRecommendManager.class){
                if(instance==null){
                    instance=new GoogleAdRecommendManager();
                }
            }
        }
        return instance;
    }

    public Map<String, RecommendAction> getActionHandlers() {
        // The map is re-created if null, so callers never receive null.
        if(actionHandlers==null){
            actionHandlers=new HashMap<>();
        }
        return actionHandlers;
    }

    public void exposeApp(String pkg){
        WMRCoreManager.getInstance().exposureApp(pkg);
    }

    public FeedPlace getFeedPlace(){
        if(feedPlace==null){
            feedPlace=new FeedPlace();
        }
        return feedPlace;
    }

    /**
     * Builds each place on demand, logo first and then feed, and initializes it.
     */
    public void initPlaces(){
        getLogoPlace().initPlace();
        getFeedPlace().initPlace();
    }

    public LogoPlace getLogoPlace() {
        if(logoPlace==null){
            logoPlace=new LogoPlace();
        }
        return logoPlace;
    }

    private LogoPlace logoPlace;





    public void clickApp2(String pkg) {
        RecommendsCallbackImpl recommendCallback = new RecommendsCallbackImpl();
        RecommendsData data=new RecommendsData();
        data.setIRecommendsAppCallback(recommendCallback);
        // The incoming string is JSON, not a bare package name, and its package name key indexes
        // actionHandlers. Example: two clicks on the same app reuse the one RecommendAction made
        // on the first click.
        RecommendsBean bean= WMRGsonUtil.fromJson(pkg,RecommendsBean.class);
        data.setRecommendsBean(bean);
        if(!getActionHandlers().containsKey(bean.getPackageNameKey())){
            RecommendAction action = new RecommendAction();
            getActionHandlers().put(bean.getPackageNameKey(),action);
        }
        WMRCoreManager.getInstance().clickApp(data, new IClickActionCallback() {
            @Override
            public void actionState(int i, Map<String, String> map) {
                // Passes the state and map to the stored action together with two lambdas: one
                // calls next() on this click's callback, the other calls cancel().
                getActionHandlers().get(data.getRecommendsBean().getPackageNameKey()).actionState(i,map,()->{
                    data.getIRecommendsAppCallback().next();
                },()->{
                    data.getIRecommendsAppCallback().cancel();
                });
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });

    }

    public void handleMediaEvent(WeMediaData weMediaData) {
        String adId=weMediaData.getPlaces();
        // "10002" matches the place id that LogoPlace sets. "7" events carry an app key and a
        // cancel flag. An unknown id, or an app key that was never clicked, is ignored.
        if(TextUtils.equals(adId,"10001")){
            getFeedPlace().handleMediaData(weMediaData);
        }else if(TextUtils.equals(adId,"10002")){
            getLogoPlace().handleMediaData(weMediaData);
        }else if(TextUtils.equals(adId,"7")){
            String pkg=weMediaData.getAppKey();
            RecommendAction action=getActionHandlers().get(pkg);
            if(action!=null){
                boolean cancelled = weMediaData.isCancel();
                if(cancelled){
                    action.onCancel();
                }else{
                    action.onConfirm();
                }
            }
        }
	}
}
