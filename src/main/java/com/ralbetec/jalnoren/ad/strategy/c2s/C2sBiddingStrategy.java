/*
 * Runs one client-side price bid per ad unit of a host and reports the results to a
 * C2sBiddingListener. startBidding builds a cloned param for each unit and posts each price
 * request to the UI thread. Each onC2SBidResult lands in onUnitBidResult, which records the price,
 * moves the unit from pending to finished and reports success or failure; it signals onAllFinished
 * once nothing is pending. cancelBidding fails every still-pending unit in one batch and detaches
 * the listener. Both result paths synchronize on the strategy, so they never interleave.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * c2s竞价控制类, 请求时间控制, 成功数量,失败数量和使用情况等等
 */
public class C2sBiddingStrategy extends AbstractC2sStrategy {
    /**
     * Set by cancelBidding and never cleared, so after cancellation no result reaches the listener
     * again.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private C2sBiddingListener listener;
    private List<AdPlacement.AdUnit> pendingUnits; // 未返回竞价结果的AdUnit列表
    /**
     * During a callback this holds only the unit being reported, or in cancelBidding the whole
     * timed-out batch, and it is emptied right after the listener call.
     */
    private List<AdPlacement.AdUnit> finishedUnits; // 完成请求的AdUnit列表
    /**
     * Taken from elapsedRealtime, so request durations do not shift when the wall clock changes.
     */
    private long startTime;

    public C2sBiddingStrategy(AdStrategyHost host) {
        super(host);
        // This is a snapshot of host.units taken at construction. onAllFinished fires when this
        // snapshot empties. Both lists are synchronized wrappers because unit callbacks and
        // cancelBidding touch them.
        pendingUnits = Collections.synchronizedList(new ArrayList<>(host.units));
        finishedUnits = Collections.synchronizedList(new ArrayList<>(3));
    }

    /**
     * 创建属于c2s Param, 通过Json数据构建
     */
    private AdParam.Base buildParam(AdParam.Base param, AdPlacement.AdUnit adUnit, AdStrategyHost host) {
        // A null source param yields null, and startBidding still passes that null on as the
        // request param.
        if (param == null) {
            return null;
        }
        AdParam.Base baseParam = null;
        try {
            // Each unit gets its own clone of the placement param, overridden with the unit's
            // provider, ids, key and hybrid type, and carrying the unit serialized by Gson as its
            // own data.
            baseParam = (AdParam.Base) param.clone();
            baseParam.setAdProviderType(adUnit.getAdProviderType());
            baseParam.setAppId(adUnit.getAppId());
            baseParam.setAdUnitId(adUnit.getUnitId());
            if (host != null) {
                baseParam.setPlacementId(host.placementId);
            }
            baseParam.setAppKey(adUnit.getAppKey());
            baseParam.setHybridType(adUnit.getHybridType());
            baseParam.setOwnData(new Gson().toJson(adUnit));
            AdParam.copyParamForReferenceType(param, baseParam);
            // Every clone gets a new list, so units never share one destination list.
            baseParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));

            // 开启子c2s且当前模式是竞价模式
            if (adUnit.getBiddingType() == 2 && baseParam.isPriceC2SMode()) {
                baseParam.setIndependentC2S(true);
            }
        } catch (Exception e) {
            // Any failure while cloning or copying is logged with the placement id and yields null
            // instead of a half-filled param.
            LogUtil.eP(host != null ? host.placementId : "", () -> getParamErrorMessage(e));
            return null;
        }
        return baseParam;
    }

    /**
     * 创建Fail Price
     */
    private BiddingResult createFailResult(String reason) {
        return BiddingResult.fail(reason);
    }

    /**
     * 请求超时日志
     */
    private static String getTimeoutMessage() {
        return "c2s bid request timeout";
    }
    private static String getParamErrorMessage(Exception e) {
        return "getParamFromAdUnit:" + e.getMessage();
    }

    /**
     * 当单个c2s请求返回结果时调用
     */
    private synchronized void onUnitBidResult(boolean isSuccess, BiddingResult result, AdPlacement.AdUnit adUnit) {
        long requestTime = SystemClock.elapsedRealtime() - startTime;
        // The price is applied before the cancellation check, so a result that arrives after
        // cancelBidding still overwrites the timeout price on the unit but is not reported.
        applyBidResult(adUnit, result, requestTime);
        if (cancelled.get()) {
            return;
        }

        // Because this method and cancelBidding both synchronize on the strategy and each removes
        // what it added, the listener sees only this unit here; a listener that keeps the list
        // will see it change afterwards.
        finishedUnits.add(adUnit);
        pendingUnits.remove(adUnit);

        // 回调竞价结果
        if (listener != null) {
            if (isSuccess) {
                listener.onBiddingSuccess(finishedUnits);
            } else {
                listener.onBiddingFail(finishedUnits);
            }
        }

        finishedUnits.remove(adUnit);

        // 所有请求均返回时
        if (pendingUnits.size() == 0 && listener != null) {
            listener.onAllFinished();
        }
    }

    /**
     * 设置竞价结果
     */
    protected void applyBidResult(AdPlacement.AdUnit adUnit, BiddingResult biddingResult, long requestTime) {
        // A failed bid always leaves price 0 and a non-empty error message; the text falls back to
        // bid error when the result's message is null or empty.
        if (biddingResult.isSuccess) {
            adUnit.setPrice((float) biddingResult.price);
        } else {
            adUnit.setPrice(0);
            adUnit.setBiddingErrorMsg(TextUtils.isEmpty(biddingResult.errorMsg) ? "bid error" : biddingResult.errorMsg);
        }
    }


    /**
     * Iterates the live host.units, whereas completion is tracked against the snapshot taken in
     * the constructor.
     */
    protected void startBidding(C2sBiddingListener listener) {
        this.listener = listener;

        List<AdPlacement.AdUnit> adUnits = host.units;
        int count = adUnits.size();
        // Set before any request is posted, so every measured duration starts here.
        startTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < count; i++) {
            AdPlacement.AdUnit adUnit = adUnits.get(i);
            // Clears any error message left on the same unit object by an earlier bid.
            adUnit.biddingErrorMsg = "";


            // Only onC2SBidResult is acted on and the other callbacks do nothing, so a unit
            // finishes only when a bid result arrives or cancelBidding times it out.
            IAdListener.IBiddingListener biddingListener = new IAdListener.IBiddingListener() {
                @Override
                public void onFailAll(int code, String errorMsg) {

                }

                @Override
                public void onRequest(AdProviderType adProviderType) {

                }

                @Override
                public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {

                }

                @Override
                public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {

                }

                @Override
                public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String errorMsg) {

                }

                @Override
                public void onC2SBidResult(BiddingResult biddingResult) {
                    onUnitBidResult(biddingResult.isSuccess, biddingResult, adUnit);
                }
            };

            // Built on the calling thread before posting; a null result from buildParam is handed
            // to the request as is.
            AdParam.Base param = buildParam(host.strategyInfo.getParam(), adUnit, host);
            // Each runnable captures its own unit's listener and param, so every posted request
            // stays bound to its unit.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JalnoRenAd.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
                            @Override
                            public Context getContext() {
                                return host.context;
                            }

                            @Override
                            public IAdListener.IBiddingListener getListener() {
                                return biddingListener;
                            }

                            @Override
                            public Context getLoadContext() {
                                return host.strategyInfo.getContext();
                            }

                            @Override
                            public AdParam.Base getParam() {
                                return param;
                            }
                        });
                    } catch (Throwable e) {
                        // Any throwable from the request becomes a failed bid result through the
                        // same listener, so the unit still leaves the pending list.
                        IAdListener.IBiddingListener listener = biddingListener;
                        if (listener != null) {
                            listener.onC2SBidResult(BiddingResult.fail("biddingResult error"));
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消所有c2s请求
     */
    public synchronized void cancelBidding() {
        // Repeated calls return at once, so this method reports the batch failure and
        // onAllFinished at most once.
        if (cancelled.get()) {
            return;
        }
        cancelled.set(true);
        LogUtil.iP(host.placementId,() -> getTimeoutMessage());
        long requestTime;
        // 将未返回结果都设置为Fail状态
        for (AdPlacement.AdUnit adUnit : pendingUnits) {
            finishedUnits.add(adUnit);
            requestTime = SystemClock.elapsedRealtime() - startTime;
            applyBidResult(adUnit, createFailResult("biddingResult timeout"), requestTime);
        }
        pendingUnits.clear();

        // 回调请求失败
        if (listener != null) {
            // All timed-out units are reported together in one onBiddingFail call, and
            // onAllFinished follows even when nothing was pending and the list is empty.
            listener.onBiddingFail(finishedUnits);
        }
        finishedUnits.clear();

        // 回调
        if (listener != null) {
            listener.onAllFinished();
        }
        // Detaching the listener means no callback from this strategy reaches it again.
        listener = null;
    }
}
