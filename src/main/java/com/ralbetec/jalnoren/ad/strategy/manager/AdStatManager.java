/*
 * Gathers ad request, event and tracking counters into one in-memory AdStatBean held in
 * currentStat, keyed per placement and per ad source, and saves it through AdStatDao after each
 * record call. scheduleSave delays saves by three seconds, or saves at once and flushes eight
 * seconds later after a counted click. flushStats uploads the current bean on its own through
 * AdNetManager and starts a fresh one. sendAll and sendAllAsync instead run SendAllTask, which
 * merges every stored row into one upload. The sending flag and sendDataCallbacks are shared with
 * SendAllTask and the upload callbacks.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.server.AdNetManager;
import com.ralbetec.jalnoren.ad.strategy.util.NetworkStateMonitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告数据统计管理类
 */
public class AdStatManager {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls build a
     * single instance.
     */
    private static AdStatManager instance;

    /**
     * Read by saveToDbTask on each run; the default 10 means a flush once more than 600000 ms have
     * passed since lastSendTime.
     */
    private float sendIntervalMinutes = 10; //单位分钟
    /**
     * Set at construction and again by flushStats only when it has a non-empty stat to hand over,
     * so empty flushes keep the old reference time.
     */
    private long lastSendTime;
    /**
     * Raised by SendAllTask while a merged upload is in flight and lowered by it, by the cleanup
     * tasks or by UploadResultCallback; volatile so those worker and callback threads see each
     * other's writes.
     */
    volatile boolean sending = false;
    /**
     * Source keys from buildSourceKey registered by markClicked; a tracking click of type 6
     * removes its key when counted, so one mark allows one counted click.
     */
    private Set<String> pendingClickKeys = new HashSet<>();
    /**
     * Every record method writes into this bean; flushStats and SendAllTask replace it, so delayed
     * tasks that read it later use whichever instance is current when they run.
     */
    protected AdStatBean currentStat; //当前实例
    /**
     * Callbacks of send requests that arrived while another send was running; notifyCallbacks
     * calls and clears them when that send ends.
     */
    List<ISendDataCallback> sendDataCallbacks = new ArrayList<>();

    /**
     * Starting lastSendTime here means the first interval-based flush is measured from when the
     * manager was built.
     */
    protected AdStatManager() {
        currentStat = new AdStatBean();
        lastSendTime = System.currentTimeMillis();
        LogUtil.i("Send", () -> describe());
    }

    public synchronized static AdStatManager getInstance() {
        if (instance == null) {
            instance = new AdStatManager();
        }
        return instance;
    }

    private String describe() {
        return "AdStatManager id : " + currentStat.id;
    }

    // ==================== 数据入库 ====================
    Runnable saveToDbTask = new Runnable() {
        @Override
        public void run() {
            // One Runnable instance, so scheduleSave can cancel a pending copy before posting a
            // new one. When it fires it moves to the worker thread, saves currentStat and flushes
            // if the interval has passed: 60000 ms per minute times the float setting, so 0.5
            // gives 30000 ms and 10 gives a flush on a save 11 minutes after the last send.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(currentStat);
                    // 距上次上报超过发送间隔时上报
                    if (System.currentTimeMillis() - lastSendTime > 60000 * getSendIntervalMinutes()) {
                        LogUtil.i("Send", () -> "saveToDbRunable send >= 10 * 60 * 1000L");
                        flushStats();
                    }
                }
            });
        }
    };

    /**
     * Cancelling the delayed saveToDbTask first collapses a burst of records into one save:
     * records at 0, 1 and 2 seconds give a single save at 5 seconds. The immediate save and the
     * flush 8 seconds later are posted as separate tasks that this cancel never reaches, so each
     * immediate call adds its own flush.
     */
    private void scheduleSave(boolean immediate) {
        ThreadHelper.removeWorkHandleThread(saveToDbTask);
        if (immediate) {
            // 立即入库，8秒后上报
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(currentStat);
                }
            });
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    flushStats();
                }
            }, 8 * 1000);
        } else {
            // 延迟3秒入库
            ThreadHelper.postWorkHandleThread(saveToDbTask, 3 * 1000);
        }
    }

    public float getSendIntervalMinutes() {
        return sendIntervalMinutes;
    }

    /**
     * Takes effect at the next saveToDbTask run, since the interval is read there each time;
     * fractional minutes are allowed.
     */
    public void setSendIntervalMinutes(float sendIntervalMinutes) {
        this.sendIntervalMinutes = sendIntervalMinutes;
    }

    // ==================== 记录统计 ====================

    /**
     * 统计所有的广告请求
     */
    public void recordRequest(int reason) {
        // Reason 0 counts a request, 1 a success and 2 a failure; any other value changes no
        // counter but still schedules a delayed save.
        if (reason == 0) { //请求
            currentStat.requestCount++;
        } else if (reason == 1) { //成功
            currentStat.requestSuccessCount++;
        } else if (reason == 2) { //失败
            currentStat.requestFailCount++;
        }
        scheduleSave(false);
    }

    /**
     * 应用退出时调用，上报所有未发送的数据
     */
    public void sendAll(Context context, ISendDataCallback sendDataCallback) {
        // With no context or no network the callback runs at once on the caller's thread and
        // nothing is sent. Otherwise a UI-thread timeout calls the callback after 3 seconds unless
        // notifyCallbacks has already set the shared one-element finishFlag, so the caller hears
        // back once, from whichever comes first. The task gets JalnoRenAd's context, no start
        // check and keeps rows on a failed upload.
        if (context == null || !NetworkStateMonitor.isNetworkAvailable()) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return; //无网络直接return
        }
        //发送全部数据默认回调机制
        final boolean[] finishFlag = new boolean[1];
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!finishFlag[0]) {
                    finishFlag[0] = true;
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                }
            }
        }, 3 * 1000);
        LogUtil.i("Send", () -> "sendAllWhenExit");
        sendAllAsync(JalnoRenAd.getInstance().getContext(), false, 0, sendDataCallback, finishFlag, false);
    }

    /**
     * isNewAdStat becomes SendAllTask's deleteOnFail and testFormStart its fromStart; the task
     * runs on the worker thread after delayTime milliseconds. A null finishFlag means
     * notifyCallbacks never reports for this call.
     */
    public void sendAllAsync(Context context, boolean isNewAdStat, long delayTime, ISendDataCallback sendDataCallback, boolean[] finishFlag, boolean testFormStart) {
        ThreadHelper.postWorkThread(new SendAllTask(this, context, sendDataCallback, testFormStart, finishFlag, isNewAdStat), delayTime);
    }

    // 只回调一次：通知当前回调及等待中的回调
    void notifyCallbacks(boolean[] finishFlag, ISendDataCallback sendDataCallback) {
        // A null or already set flag does nothing. Otherwise the flag is set before posting, and
        // on the UI thread the given callback runs first, then each queued callback not equal to
        // it, so the caller's own callback is not called twice; the queue is then cleared.
        if (finishFlag != null && !finishFlag[0]) {
            finishFlag[0] = true;
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                    for (ISendDataCallback pendingCallback : sendDataCallbacks) {
                        if (pendingCallback != null && !pendingCallback.equals(sendDataCallback)) {
                            LogUtil.i("Send", () -> "mSendDataCallbackList onFinish");
                            pendingCallback.onFinish();
                        }
                    }
                    sendDataCallbacks.clear();
                }
            });
        }
    }

    /**
     * 记录事件
     *
     */
    public void recordEvent(AdEventBean adEvent, AdTrackInfo adTrackInfo) {
        // Reasons below 11 concern an ad source, whose entry is found or created and stamped in
        // seconds; 11 and above stamp the placement entry, which is found or created for every
        // reason. Reason 12 adds one to the placement's showLimitHourCount and creates no source
        // entry. Reasons outside both switches only create entries and update a timestamp.
        if (adEvent == null) {
            return;
        }
        int reason = adEvent.reason;
        AdStatBean.AdPlacementStat placementStat = findPlacementStat(adTrackInfo);
        if (placementStat == null) {
            placementStat = new AdStatBean.AdPlacementStat(adTrackInfo);
            currentStat.adPlaces.add(placementStat);
        }
        AdStatBean.AdSourceStat sourceStat = null;
        if (reason < 11) {
            sourceStat = findSourceStat(adTrackInfo);
            if (sourceStat == null) {
                sourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                currentStat.adSources.add(sourceStat);
            }
            sourceStat.lastTimeStamp = System.currentTimeMillis() / 1000; // 设置事件发生时间戳（秒）
        } else {
            placementStat.lastTimeStamp = System.currentTimeMillis() / 1000; // 设置事件发生时间戳（秒）
        }
        switch (reason) {
            case 11:
                placementStat.showLimitDayCount += 1;
                break;
            case 12:
                placementStat.showLimitHourCount += 1;
                break;
            case 13:
                placementStat.showIntervalCount += 1;
                break;
        }
        // The source cases here are all below 11, so sourceStat is set whenever they run; case 19
        // touches only the placement.
        switch (reason) {
            case 2:
                sourceStat.showLimitDayCount += 1;
                break;
            case 3:
                sourceStat.showLimitHourCount += 1;
                break;
            case 4:
                sourceStat.showIntervalCount += 1;
                break;
            case 5:
                sourceStat.adVertiserErrorCount += 1;
                break;
            case 7:
                sourceStat.requestFailureLimitHourCount += 1;
                break;
            case 8:
                sourceStat.showFailureLimitHourCount += 1;
                break;
            case 19:
                placementStat.requestFailureLimitHourCount += 1;
                break;
        }
        int finalReason = reason;
        LogUtil.i("Send", () -> buildReasonLog(finalReason));

        scheduleSave(false);
    }

    /**
     * Serializes the whole current bean with a new Gson instance, passed to LogUtil as a lambda
     * from recordEvent.
     */
    private String buildReasonLog(int reason) {
        return "reason:" + reason + '\n' + JsonUtil.getJsonFormatString(new Gson().toJson(currentStat));
    }

    /**
     * 记录埋点数据
     *
     */
    public void recordTracking(AdTrackInfo adTrackInfo) {
        // Types below 100 are per ad source and 100 and above per placement, with the same
        // find-or-create and seconds timestamp as recordEvent. Bucketed values (times, statuses,
        // prices, errors, reasons, scenes) build a probe object, look it up with indexOf, which
        // matches through the bucket class's equals, then add it with count 1 or increment the
        // match, so two fills with equal probes leave one entry with count 2.
        if (adTrackInfo == null) {
            return;
        }
        int type = adTrackInfo.getTrackingType();
        AdStatBean.AdPlacementStat placementStat = findPlacementStat(adTrackInfo);
        if (placementStat == null) {
            placementStat = new AdStatBean.AdPlacementStat(adTrackInfo);
            currentStat.adPlaces.add(placementStat);
        }
        AdStatBean.AdSourceStat sourceStat = null;
        if (type < 100) { //广告渠道
            sourceStat = findSourceStat(adTrackInfo);
            if (sourceStat == null) {
                sourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                currentStat.adSources.add(sourceStat);
            }
            sourceStat.lastTimeStamp = System.currentTimeMillis() / 1000; // 设置事件发生时间戳（秒）
        } else { //位置计数
            placementStat.lastTimeStamp = System.currentTimeMillis() / 1000; // 设置事件发生时间戳（秒）
        }
        // Only a counted click (type 6) sets this, choosing the immediate save and the 8-second
        // flush.
        boolean needSaveRightNow = false; // 埋点数据一般可以支持不立即入库
        Pair<String, String> errorPair = null;
        String errorKey = null;
        switch (type) {
            case 101:
                placementStat.trafficRequestCount++;
                break;
            case 102:
                placementStat.trafficFillCount++;
                // Own and WEMEDIA fills count as traffic fills but not as ad fills.
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())) {
                    placementStat.trafficFillAdCount++;
                }
                //填充耗时
                AdStatBean.FillTime tempTrafficFillTime = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int tifIndex = placementStat.trafficTimes.indexOf(tempTrafficFillTime);
                if (tifIndex == -1) {
                    tempTrafficFillTime.count = 1;
                    placementStat.trafficTimes.add(tempTrafficFillTime);
                } else {
                    placementStat.trafficTimes.get(tifIndex).count++;
                }
                break;
            case 103:
                placementStat.requestFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    errorPair = buildErrorPair(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo tempErrorInfo = new AdStatBean.ErrorInfo(errorPair.first);
                    int errorInfoIndex = placementStat.errorInfo.indexOf(tempErrorInfo);
                    if (errorInfoIndex == -1) {
                        tempErrorInfo.count = 1;
                        placementStat.errorInfo.add(tempErrorInfo);
                    } else {
                        placementStat.errorInfo.get(errorInfoIndex).count++;
                    }
                    errorKey = tempErrorInfo.key;
                }
                break;
            case 104:
                placementStat.showRequestCount++;
                break;
            case 105:
                if (adTrackInfo.getAdError() != null) {
                    errorPair = buildErrorPair(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo tempErrorInfo = new AdStatBean.ErrorInfo(errorPair.first);
                    int errorInfoIndex = placementStat.errorInfo.indexOf(tempErrorInfo);
                    if (errorInfoIndex == -1) {
                        tempErrorInfo.count = 1;
                        placementStat.errorInfo.add(tempErrorInfo);
                    } else {
                        placementStat.errorInfo.get(errorInfoIndex).count++;
                    }
                    errorKey = tempErrorInfo.key;
                }
                break;
            case 106:
                placementStat.manualCloseCount++;
                break;

            case 200: //入口或弹窗广告
                placementStat.entryAdScene++;
                break;
            case 201: //入口或弹窗广告展示
                placementStat.entryAdSceneShowed++;
                break;
            case 202: //入口或弹窗广告入口的场景统计
                String scene = adTrackInfo.getAppStatShowSceneReason();
                // A missing scene reason is counted under the fixed name Unknown rather than
                // dropped.
                if (scene == null) scene = "Unknown";
                AdStatBean.EntryAdSceneInfo entryAdSceneInfo = new AdStatBean.EntryAdSceneInfo(scene);
                // A new scene entry starts at the count its constructor gives (one).
                int entryAdindex = placementStat.entryAdSceneInfo.indexOf(entryAdSceneInfo);
                if (entryAdindex == -1) {
                    placementStat.entryAdSceneInfo.add(entryAdSceneInfo);
                } else {
                    placementStat.entryAdSceneInfo.get(entryAdindex).count += 1;
                }
                break;
            case 210: //广告可展示时长（秒）
                // getFillTime is read as milliseconds and cut to whole seconds before adding: 2500
                // adds 2, and anything under 1000 adds nothing.
                placementStat.adCanShowTime = (int) (placementStat.adCanShowTime + adTrackInfo.getFillTime() / 1000L);
                break;
            case 211: //广告展示时长（秒）
                placementStat.adShowedTime = (int) (placementStat.adShowedTime + adTrackInfo.getFillTime() / 1000L);
                break;
            case 1:
                sourceStat.requestCount++;
                break;
            case 2:
                sourceStat.fillCount++;
                //填充耗时
                AdStatBean.FillTime tempFillTime = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int fIndex = sourceStat.fillTimes.indexOf(tempFillTime);
                if (fIndex == -1) {
                    tempFillTime.count = 1;
                    sourceStat.fillTimes.add(tempFillTime);
                } else {
                    sourceStat.fillTimes.get(fIndex).count++;
                }
                //填充状态
                AdStatBean.FillStatus tempLoadStatus = new AdStatBean.FillStatus(adTrackInfo.getLoadStatus());
                int fsIndex = sourceStat.fillStatus.indexOf(tempLoadStatus);
                if (fsIndex == -1) {
                    tempLoadStatus.count = 1;
                    sourceStat.fillStatus.add(tempLoadStatus);
                } else {
                    sourceStat.fillStatus.get(fsIndex).count++;
                }
                // Fill prices are bucketed only when isFromHB is true and the price is positive,
                // into the same priceInfo list that type 12 uses.
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    //填充的价格
                    AdStatBean.PriceInfo tempPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int piIndex = sourceStat.priceInfo.indexOf(tempPriceInfo);
                    if (piIndex == -1) {
                        tempPriceInfo.count = 1;
                        sourceStat.priceInfo.add(tempPriceInfo);
                    } else {
                        sourceStat.priceInfo.get(piIndex).count++;
                    }
                }
                break;
            case 3:
                sourceStat.requestFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    errorPair = buildErrorPair(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo tempErrorInfo = new AdStatBean.ErrorInfo(errorPair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(tempErrorInfo);
                    if (errorInfoIndex == -1) {
                        tempErrorInfo.count = 1;
                        sourceStat.errorInfo.add(tempErrorInfo);
                    } else {
                        sourceStat.errorInfo.get(errorInfoIndex).count++;
                    }
                    errorKey = tempErrorInfo.key;
                }
                break;
            case 4:
                sourceStat.showRequestCount++;
                break;
            case 5:
                sourceStat.showCount++;
                // Runs 5 seconds later and looks the source up again in currentStat, so a flush
                // in between does not leave the revenue in the stat already handed over.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        //展示收益放到子线程，延时5秒处理
                        if (adTrackInfo != null && adTrackInfo.getShowRevenue() != 0) {
                            // Scaling by one million turns a revenue of 0.5 into a bucket of
                            // 500000.
                            AdStatBean.PriceInfo tempPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getShowRevenue() * 1000000); //保留六位
                            AdStatBean.AdSourceStat revenueSourceStat = findSourceStat(adTrackInfo);
                            if (revenueSourceStat == null) {
                                revenueSourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                                currentStat.adSources.add(revenueSourceStat);
                            }
                            int revenueIndex = revenueSourceStat.showRevenue.indexOf(tempPriceInfo);
                            if (revenueIndex == -1) {
                                tempPriceInfo.count = 1;
                                revenueSourceStat.showRevenue.add(tempPriceInfo);
                            } else {
                                revenueSourceStat.showRevenue.get(revenueIndex).count++;
                            }
                            scheduleSave(false);
                        }

                    }
                }, 5 * 1000);

                // Overwritten on each show, so the entry keeps the level of the latest show only.
                sourceStat.showLevel = adTrackInfo.getCurrentHierarchy(); //保存展示层级

                placementStat.showCount++;
                // Own and WEMEDIA shows add to showCount but not to showAdCount.
                if (!(AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())
                        || AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType()))) {
                    placementStat.showAdCount++;
                }
                break;
            case 6:
                String markKey = buildSourceKey(sourceStat);
                // && binds tighter than ||, so an OWN provider counts even without a pending key,
                // while others need a key registered by markClicked.
                if (markKey != null && pendingClickKeys.contains(markKey) || AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())) {
                    sourceStat.clickCount++;
                    AdConfig.IApiClickCallBack apiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        // The placement id must be numeric text here, since Integer.parseInt
                        // throws otherwise; a returned media bean fills the object fields of the
                        // source entry.
                        AdMediaBean mediaBean = apiClickCallBack.getAdMediaBean(Integer.parseInt(adTrackInfo.getPlacementId()));
                        LogUtil.i("Send", () -> describeMediaBean(mediaBean));
                        if (mediaBean != null) {
                            sourceStat.objectType = mediaBean.getTypeString();
                            sourceStat.objectID = mediaBean.getAlbumId();
                            sourceStat.objectTwoID = mediaBean.getSingleId();
                        }
                    }

                    placementStat.clickCount++;
                    pendingClickKeys.remove(markKey);
                    //点击数据立即入库
                    needSaveRightNow = true;
                }
                break;
            case 7:
                sourceStat.showFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    errorPair = buildErrorPair(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo tempErrorInfo = new AdStatBean.ErrorInfo(errorPair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(tempErrorInfo);
                    if (errorInfoIndex == -1) {
                        tempErrorInfo.count = 1;
                        sourceStat.errorInfo.add(tempErrorInfo);
                    } else {
                        sourceStat.errorInfo.get(errorInfoIndex).count++;
                    }
                    errorKey = tempErrorInfo.key;
                }
                break;
            case 8:
                sourceStat.winCount++;
                // The win is always counted; win and second prices are each bucketed only when
                // positive.
                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo tempWinPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int wpIndex = sourceStat.winPriceInfo.indexOf(tempWinPriceInfo);
                    if (wpIndex == -1) {
                        tempWinPriceInfo.count = 1;
                        sourceStat.winPriceInfo.add(tempWinPriceInfo);
                    } else {
                        sourceStat.winPriceInfo.get(wpIndex).count++;
                    }
                }
                if (adTrackInfo.getSecondPrice() > 0) {
                    AdStatBean.PriceInfo tempSecondPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getSecondPrice());
                    int spIndex = sourceStat.secondPriceInfo.indexOf(tempSecondPriceInfo);
                    if (spIndex == -1) {
                        tempSecondPriceInfo.count = 1;
                        sourceStat.secondPriceInfo.add(tempSecondPriceInfo);
                    } else {
                        sourceStat.secondPriceInfo.get(spIndex).count++;
                    }
                }
                break;
            case 9:
                sourceStat.lossCount++;
                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo tempLossPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int lopIndex = sourceStat.lossPriceInfo.indexOf(tempLossPriceInfo);
                    if (lopIndex == -1) {
                        tempLossPriceInfo.count = 1;
                        sourceStat.lossPriceInfo.add(tempLossPriceInfo);
                    } else {
                        sourceStat.lossPriceInfo.get(lopIndex).count++;
                    }
                }
                // The loss reason is bucketed on every loss, even when no price was given.
                AdStatBean.LossReasonInfo tempLossReasonInfo = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int lriIndex = sourceStat.lossReasonInfo.indexOf(tempLossReasonInfo);
                if (lriIndex == -1) {
                    tempLossReasonInfo.count = 1;
                    sourceStat.lossReasonInfo.add(tempLossReasonInfo);
                } else {
                    sourceStat.lossReasonInfo.get(lriIndex).count++;
                }
                break;
            case 10: //统计展示后胜出
                sourceStat.showAfterWinCount++;
                break;
            case 11:
                sourceStat.requestPriceCount++;
                break;
            case 12:
                sourceStat.requestPriceSuccessCount++;
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    //市价统计
                    AdStatBean.PriceInfo tempDynPriceInfo = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int dpiIndex = sourceStat.priceInfo.indexOf(tempDynPriceInfo);
                    if (dpiIndex == -1) {
                        tempDynPriceInfo.count = 1;
                        sourceStat.priceInfo.add(tempDynPriceInfo);
                    } else {
                        sourceStat.priceInfo.get(dpiIndex).count++;
                    }
                }
                break;
            case 13:
                sourceStat.requestPriceFailCount++;
                // Price-request failures keep their reasons in a list separate from the loss
                // reasons of type 9.
                AdStatBean.LossReasonInfo tempPriceLossReasonInfo = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int plriIndex = sourceStat.requestPriceLossReasonInfo.indexOf(tempPriceLossReasonInfo);
                if (plriIndex == -1) {
                    tempPriceLossReasonInfo.count = 1;
                    sourceStat.requestPriceLossReasonInfo.add(tempPriceLossReasonInfo);
                } else {
                    sourceStat.requestPriceLossReasonInfo.get(plriIndex).count++;
                }
                if (adTrackInfo.getAdError() != null) {
                    errorPair = buildErrorPair(adTrackInfo.getAdError());
                    AdStatBean.ErrorInfo tempErrorInfo = new AdStatBean.ErrorInfo(errorPair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(tempErrorInfo);
                    if (errorInfoIndex == -1) {
                        tempErrorInfo.count = 1;
                        sourceStat.errorInfo.add(tempErrorInfo);
                    } else {
                        sourceStat.errorInfo.get(errorInfoIndex).count++;
                    }
                    errorKey = tempErrorInfo.key;
                }
                break;
            case 14: //手动关闭
                sourceStat.manualCloseCount++;
                break;
            case 15: //观看广告完成
                sourceStat.rewardVideoCompleteCount++;
                placementStat.rewardVideoCompleteCount++;
                break;
        }

        // errorPair is set only by types 103, 105, 3, 7 and 13 when an AdError is present.
        if (errorPair != null) {
            saveErrorStat(errorKey, errorPair.second);
        }

        if (type == 6 && needSaveRightNow) {
            scheduleSave(true);
        } else {
            scheduleSave(false);
        }
    }

    private static String describeMediaBean(AdMediaBean mediaBean) {
        return "addAdTrackingInfo AD_CLICK_TYPE adMediaBean:" + (mediaBean != null ? mediaBean.toString() : "");
    }

    /**
     * Joins adPlaceID, adVertiserID, adAppID and adID with underscores, so p1, v2, a3 and 9 give
     * p1_v2_a3_9; a null entry gives null.
     */
    private String buildSourceKey(AdStatBean.AdSourceStat sourceStat) {
        if (sourceStat == null) {
            return null;
        }
        return sourceStat.adPlaceID + "_" + sourceStat.adVertiserID + "_" + sourceStat.adAppID + "_" + sourceStat.adID;
    }

    /**
     * The click is registered only when a source entry for this track info already exists in
     * currentStat; otherwise the key is null and nothing is stored. Repeated marks before a click
     * collapse into one set entry.
     */
    public void markClicked(AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        AdStatBean.AdSourceStat tempSourceStat = findSourceStat(adTrackInfo);
        String key = buildSourceKey(tempSourceStat);
        if (key != null) {
            pendingClickKeys.add(key);
        }
    }

    /**
     * Applies each non-null pattern in turn with replaceAll, removing every match; a pattern that
     * throws is printed and skipped. The pattern \d+ turns timeout 5003ms into timeout ms. A null
     * filter list returns the text unchanged.
     */
    private String filterErrorInfo(String errorInfo) {
        List<String> errorInfoRegexFilters = GlobalParam.errorInfoRegexFilters;
        if (errorInfoRegexFilters == null) {
            return errorInfo;
        }

        for (String regex : errorInfoRegexFilters) {
            if (regex != null) {
                try {
                    // 将错误信息中匹配正则表达式的部分替换为空字符串
                    errorInfo = errorInfo.replaceAll(regex, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return errorInfo;
    }

    // key 由过滤后的错误信息计算，返回的错误信息保持原样
    private Pair<String, String> buildErrorPair(AdError adError) {
        // A null error gives an empty key with message unknown; an error with neither platform
        // code nor code gives key -1$unknown. Code 314 with description x yields message
        // sdk_show:x and a key of 314, a dollar sign and the lower-cased digest.
        String key = "";
        String errorInfo = "unknown";
        if (adError != null) {
            if (!TextUtils.isEmpty(adError.getPlatformCode())) {
                errorInfo = adError.getPlatformMSG();
                String filteredInfo = filterErrorInfo(errorInfo);
                key = adError.getPlatformCode() + "$" + EncryptUtils.encryptMD5ToString(filteredInfo).toLowerCase();
            } else {
                if (TextUtils.isEmpty(adError.getCode())) {
                    key = "-1$" + errorInfo;
                } else {
                    // 展示类错误码加 sdk_show: 前缀，其余加 sdk: 前缀
                    String tempCode = adError.getCode();
                    if ("314".equals(tempCode) || "312".equals(tempCode) || "315".equals(tempCode)) {
                        errorInfo = "sdk_show:" + adError.getDesc();
                    } else {
                        errorInfo = "sdk:" + adError.getDesc();
                    }
                    String filteredInfo = filterErrorInfo(errorInfo);
                    key = adError.getCode() + "$" + EncryptUtils.encryptMD5ToString(filteredInfo).toLowerCase();
                }
            }
        }
        return new Pair<>(key, errorInfo);
    }

    /**
     * Runs on the worker thread; a key already in the error table is skipped, so a distinct error
     * reaches errorMessage only the first time it is stored, in whichever bean is current when the
     * task runs.
     */
    private void saveErrorStat(final String tempKey, final String tempErrorInfo) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean exist = AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(tempKey);
                if (!exist) {
                    AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insert(tempKey, tempErrorInfo);
                    currentStat.errorMessage.add(tempErrorInfo);
                }
            }
        });

    }

    /**
     * Builds a probe entry from the track info only to compute its key, then scans adPlaces in
     * order, skipping null slots, and returns the first entry with an equal key or null.
     */
    public AdStatBean.AdPlacementStat findPlacementStat(AdTrackInfo trackInfo) {
        String key = new AdStatBean.AdPlacementStat(trackInfo).getStatPlacementKey();
        for (AdStatBean.AdPlacementStat stat : currentStat.adPlaces) {
            if (stat == null) {
                continue;
            }
            String currentKey = stat.getStatPlacementKey();
            if (key.equals(currentKey)) {
                return stat;
            }
        }
        return null;
    }

    /**
     * Same lookup over adSources using getStatSourceKey.
     */
    public AdStatBean.AdSourceStat findSourceStat(AdTrackInfo trackInfo) {
        String key = new AdStatBean.AdSourceStat(trackInfo).getStatSourceKey();
        for (AdStatBean.AdSourceStat stat : currentStat.adSources) {
            if (stat == null) {
                continue;
            }
            String currentKey = stat.getStatSourceKey();
            if (key.equals(currentKey)) {
                return stat;
            }
        }
        return null;
    }

    // ==================== 统计上报 ====================
    public void flushStats() {
        // The swap comes first, so records made during the upload go to the new bean. A stat with
        // no entries, no error messages and zero request counters is dropped without touching
        // lastSendTime. Otherwise it is uploaded alone, only if its row exists in AdStatDao, and
        // StatDeleteCallback removes that row after success.
        AdStatBean statToSend = currentStat;
        currentStat = new AdStatBean();
        if (statToSend.adSources.isEmpty() && statToSend.adPlaces.isEmpty() && statToSend.errorMessage.isEmpty() && statToSend.requestCount == 0 && statToSend.requestSuccessCount == 0 && statToSend.requestFailCount == 0) {
            return; //上报数据为空直接跳过
        }
        lastSendTime = System.currentTimeMillis();
        boolean exist = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(statToSend.id);
        if (!exist) {
            return;
        }
        StatDeleteCallback statDeleteCallback = new StatDeleteCallback(this, statToSend);
        AdNetManager.getInstance().uploadStats(statToSend, statDeleteCallback);

    }

}
