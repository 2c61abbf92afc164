/*
 * Routes clicks on recommendation slots to WMRCoreManager and relays each action state back
 * through a per-package WeMediaClickCallback. clickRecommend parses the JSON into a RecommendsBean
 * and wraps it with a fresh RecommendsCallbackImpl. It makes sure a callback exists for the bean's
 * package key, then calls clickApp. Each reported state is forwarded to that callback together
 * with runnables that call next or cancel on this click's RecommendsCallbackImpl. The singleton,
 * the two helpers and the map are all created lazily.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.plugin.googlead.logic.recommend.BottomLeftRecommend;
import com.jalnoren.plugin.googlead.logic.recommend.FirstScreenLogoRecommend;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：推荐位管理器
 */
public class RecommendManager {

    private FirstScreenLogoRecommend dataHelper;

    private BottomLeftRecommend actionHelper;

    /**
     * One callback per package key, reused by every click on that package; each new state
     * overwrites the next and cancel actions it holds.
     */
    private Map<String, WeMediaClickCallback> actionCallbacks = new HashMap<>(); //按包名保存的点击回调

    private static RecommendManager INSTANCE;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static RecommendManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RecommendManager.class) {
                //线程安全锁
                if (INSTANCE == null) {
                    INSTANCE = new RecommendManager();
                }
            }
        }
        return INSTANCE;
    }

    public Map<String, WeMediaClickCallback> getActionCallbacks() {
        if (actionCallbacks == null) {
            actionCallbacks = new HashMap<>();
        }
        return actionCallbacks;
    }

    /**
     * 上报曝光事件
     *
     * @param packageName 包名
     */
    public void exposeApp(String packageName) {
        WMRCoreManager.getInstance().exposureApp(packageName);
    }

    public BottomLeftRecommend getActionHelper() {
        if (actionHelper == null) {
            actionHelper = new BottomLeftRecommend();
        }
        return actionHelper;
    }

    public FirstScreenLogoRecommend getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new FirstScreenLogoRecommend();
        }
        return dataHelper;
    }


    /**
     * 推荐位点击
     *
     * @param recommendDataJson 推荐数据的json
     */
    public void clickRecommend(String recommendDataJson) {
        RecommendsCallbackImpl iRecommendsAppCallback = new RecommendsCallbackImpl();
        RecommendsData data = new RecommendsData();
        data.setIRecommendsAppCallback(iRecommendsAppCallback);
        RecommendsBean recommendsBean = WMRGsonUtil.fromJson(recommendDataJson, RecommendsBean.class);
        data.setRecommendsBean(recommendsBean);

        // Only the first click for a key creates a callback; later clicks on the same package
        // reuse it.
        if (!getActionCallbacks().containsKey(recommendsBean.getPackageNameKey())) {
            WeMediaClickCallback clickCallback = new WeMediaClickCallback();
            getActionCallbacks().put(recommendsBean.getPackageNameKey(), clickCallback); //按包名绑定回调
        }

        WMRCoreManager.getInstance().clickApp(data, new IClickActionCallback() {
            @Override
            public void actionState(int actionType, Map<String, String> map) {
                // The runnables capture this click's data, so when the stored callback runs next
                // or cancel, it advances or cancels this click's RecommendsCallbackImpl.
                getActionCallbacks().get(data.getRecommendsBean().getPackageNameKey()).actionState(actionType, map, () -> {
                    callNext(data);
                }, () -> {
                    callCancel(data);
                });
            }

            @Override
            public boolean filterCallback() {
                // Returning false asks WMRCoreManager not to filter this click's callbacks.
                return false;
            }
        });
    }

    private static void callCancel(RecommendsData data) {
        data.getIRecommendsAppCallback().cancel();
    }

    private static void callNext(RecommendsData data) {
        data.getIRecommendsAppCallback().next();
    }
}
