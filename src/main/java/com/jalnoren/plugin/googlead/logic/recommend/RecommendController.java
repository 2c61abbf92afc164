/*
 * Base controller for one recommendation placement: a subclass sets placeConfig, and loadData asks
 * the core manager for that placement's items, keeps them in recommendsList and hands the caller a
 * converted WeMediaData list. clickByPackageName and showAllRecommends work on that stored list,
 * so they do nothing until a load has succeeded. A click stores the item as currentRecommend and
 * gives the core an action callback. A market jump then checks the network and either calls next()
 * or warns and cancels, while action 3 calls next() directly. soundIds keeps the ids of warning
 * sounds played through ThreadManager so each new warning can stop earlier ones.
 */
package com.jalnoren.plugin.googlead.logic.recommend;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.activity.CommonUnNetworkActivity;
import com.jalnoren.app.App;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaGetDataCallback;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description:We媒体
 * <p>
 */

public class RecommendController {

    /** 推荐位配置*/
    PlaceConfig placeConfig;
    /** 音频id*/
    private final List<Integer> soundIds = new LinkedList<>();

    /** 没网络时-提示并取消，有网络时-继续*/
    private void handleNoNetwork() {
        // 断开网络
        if (!NetUtil.isNetActive()) {
            // Chinese-language users get a toast plus a sound warning; every other language opens
            // the no-network screen instead.
            if (TextUtils.equals("zh", LanguageUtil.getLanguage())) {
                ToastUtil.showToastShort(App.get().getString(R.string.setting_net));
                // Earlier warning sounds are stopped and their ids cleared before the new one
                // plays, so repeated warnings do not overlap.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int soundId :soundIds) {
                                MediaPlayerUtil.getInstance().stopSound(soundId);
                            }
                            soundIds.clear();
                            int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                            // The id is stored so the next warning can stop this sound.
                            soundIds.add(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Any exception while opening the screen is only printed, so the cancel below
                // still runs.
                try {
                    Intent intent = new Intent();
                    intent.setClass(App.get().getCurAct(), CommonUnNetworkActivity.class);
                    App.get().getCurAct().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In both branches the current item is cancelled and next() is skipped, so the flow
            // ends at the no-network notice.
            cancelCurrent();
            return;
        }
        proceedToNext();
    }

    /** 通知当前推荐继续下一步*/
    private void proceedToNext() {
        // Does nothing while no click has set currentRecommend.
        if (currentRecommend != null) {
            currentRecommend.getIRecommendsAppCallback().next();
        }
    }

    /** pageCode*/
    private String getPageCode() {
        // Used as the log tag, so a subclass must have set placeConfig before any logging runs.
        return placeConfig.getPageCodeStr();
    }

    /** 按包名触发推荐的点击*/
    public void clickByPackageName(String packageName) {
        // Before a successful load the list is empty and the click is ignored.
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }
        // The last clicked item is checked first, so a repeated click on it skips the list scan;
        // TextUtils.equals also counts two nulls as equal.
        if (currentRecommend != null
                && TextUtils.equals(packageName, currentRecommend.getRecommendsBean().getPackageNameKey())) {
            handleClick(currentRecommend);
            return;
        }
        // Otherwise only the first item with a matching key is clicked; later duplicates are
        // ignored, and with no match nothing happens.
        for (RecommendsData recommendsData : recommendsList) {
            if (TextUtils.equals(packageName, recommendsData.getRecommendsBean().getPackageNameKey())) {
                handleClick(recommendsData);
                break;
            }
        }
    }

    /** 要展示的图标*/
    public List<RecommendsData> recommendsList = new ArrayList<>();

    /** 当前点击的推荐数据*/
    private RecommendsData currentRecommend;

    /** 显示所有我们推荐的*/
    public void showAllRecommends() {
        // Reports a show for every loaded item, in list order.
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            return;
        }
        for (RecommendsData recommendsData : recommendsList) {
            recommendsData.getIRecommendsAppCallback().onShow(recommendsData.getRecommendsBean());
        }
    }

    /** 点击推荐并处理跳转结果*/
    private void handleClick(RecommendsData recommendsData) {
        // A null item is ignored and currentRecommend keeps its previous value.
        if (recommendsData != null) {
            // Stored before onClick so the action callback, and any later cancel or next, act on
            // this item.
            currentRecommend = recommendsData;
            currentRecommend.getIRecommendsAppCallback().onClick(currentRecommend.getRecommendsBean(), new IClickActionCallback() {
                @Override
                public void actionState(int actionType, Map<String, String> utmData) {
                    // Only action types 1 and 3 are handled; for any other value neither next()
                    // nor cancel() is called.
                    switch (actionType) {
                        case 1:
                            LogUtil.e(getPageCode(), "跳转市场");
                            // For a market jump the network check decides between next() and
                            // cancel().
                            handleNoNetwork();
                            break;
                        case 3:
                            LogUtil.e(getPageCode(), "打开app");
                            proceedToNext();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public boolean filterCallback() {
                    return false;
                }
            });
        }
    }

    /** 加载推荐数据*/
    public void loadData(IWeMediaGetDataCallback callback) {
        WMRCoreManager.getInstance().getData(placeConfig, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> dataList) {
                try {
                    // An empty result or a null caller callback returns early and leaves the
                    // previous recommendsList untouched.
                    if (WMRCollectionUtil.isEmpty(dataList)) {
                        WMRLog.i(getPageCode(), "无数据");
                        return;
                    }
                    if (callback == null) {
                        WMRLog.i(getPageCode(), "IWeMediaGetDataCallback == null");
                        return;
                    }
                    // The raw list is kept for later clicks and shows; the WeMediaData list built
                    // below has one entry per item in the same order.
                    recommendsList = dataList;
                    List<WeMediaData> weMediaDataList = new ArrayList<>();
                    for (RecommendsData data : dataList) {
                        WeMediaData weMediaData = new WeMediaData();
                        weMediaData.setAppKey(data.getRecommendsBean().getPackageNameKey());
                        weMediaData.setLocalImagePath(data.getRecommendsBean().getLocalImagePath());
                        weMediaData.setJumpMarketPackageName(data.getRecommendsBean().getCurJumpMarketPackageName());
                        // Concatenating with an empty string turns the tag into text, for example
                        // a tag of 5 becomes "5".
                        weMediaData.setTag("" + data.getRecommendsBean().getTag());
                        weMediaDataList.add(weMediaData);
                    }
                    callback.success(weMediaDataList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Failures are only logged; the caller's callback gets nothing and recommendsList
                // keeps its earlier content.
                WMRLog.i("WMR_在线数据", "fail");
                WMRLog.i("WMR_在线数据", "code:" + code);
                WMRLog.i("WMR_在线数据", "msg:" + msg);
            }
        });
    }

    /** 取消当前*/
    private void cancelCurrent() {
        // Does nothing while no item has been clicked.
        if (currentRecommend != null) {
            currentRecommend.getIRecommendsAppCallback().cancel();
        }
    }
}
