/*
 * Loads one AdMob rewarded ad and shows it, turning SDK callbacks into the base helper's
 * callbacks. load resets state and requests the ad; on success it stores the ad with the
 * full-screen callback and paid listener attached. isLoaded is true only while the loaded flag is
 * set and an ad is held. show must follow a successful load: it returns false when the show limit
 * is hit or no ad is held, and otherwise starts the ad and clears the flag so the ad counts as
 * used. Dismissal drops the ad reference, and destroyAd drops both the ad and the flag.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.error.AdmobErrorMapper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class AdMobRewardVideoHelper extends BaseRewardVideoHelper {
    private RewardedAd rewardedAd;

    /**
     * Set true only in onAdLoaded, and cleared when a load starts, when a load fails, after show
     * and in destroyAd.
     */
    private boolean loaded;

    public AdMobRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        loaded = false;
        rewardedAd = null;
    }

    @Override
    public boolean isLoaded() {
        // Both are needed, because after show the flag is false while rewardedAd is still held
        // until the ad is dismissed.
        return loaded && rewardedAd != null;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo adParam, IAdListener.RewardVideoListener listener) {
        super.load(context, adParam, listener);
        String adUnitId = adParam.getAdUnitId();
        // A null ad unit id reports 50001 before anything is reset or counted.
        if (adUnitId == null) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }
        // Reset before the request so isLoaded stays false while the load is in flight.
        loaded = false;
        rewardedAd = null;
//      增加累计请求次数统计
        callbackRequest(adParam, listener);

        // Built before the load so it can be attached as soon as the ad arrives; show and close
        // use mParam and mListener, while click and render failure use the captured adParam and
        // listener.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                callbackRewardVideoClick(adParam, listener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                rewardedAd = null;
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                if (adError == null) {
                    // A missing error object reports 50010 with no message.
                    callbackRenderFail(adParam, listener, 50010);
                } else {
                    callbackRenderFail(adParam, listener, adError.getCode(), AdmobErrorMapper.mapErrorMessage(adError.getCode(), adError.getMessage()));
                }

            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                callbackRewardVideoShow(mParam, mListener);
            }
        };

        // Use an activity context to get the rewarded video instance.
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // State is set before callbackRewardVideoLoad so a listener that checks
                        // isLoaded inside the callback sees true.
                        loaded = true;
                        rewardedAd = ad;
                        if (rewardedAd != null) {
                            rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }
                        callbackRewardVideoLoad(adParam, listener);

                        // Micros are converted to currency units by dividing by one million, e.g.
                        // 1500000 becomes 1.5.
                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                if (adValue == null) {
                                    return;
                                }
                                long valueMicros = adValue.getValueMicros();
                                if (getAdUnit() != null) {
                                    getAdUnit().setShowRevenue(valueMicros / 1000000f);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loaded = false;
                        rewardedAd = null;

                        if (loadAdError == null) {
                            // A missing error object reports 50005; otherwise the SDK code and
                            // mapped message are passed on.
                            callbackRequestFail(adParam, listener, 50005);
                        } else {
                            callbackRequestFail(adParam, listener, loadAdError.getCode(), AdmobErrorMapper.mapErrorMessage(loadAdError.getCode(), loadAdError.getMessage()));
                        }
                    }
                });
    }

    @Override
    public boolean show(final Activity activity, AdNativeBean bean) {
        // 展示限制
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        if (rewardedAd == null) {
            return false;
        }
        // Verify is reported before complete, each time the SDK grants the reward.
        OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                LogUtil.i(() -> "onUserEarnedReward, getAmount: " + rewardItem.getAmount() + " getType: " + rewardItem.getType());
                callbackRewardVideoVerify(mParam, mListener);
                callbackRewardVideoComplete(mParam, mListener);
            }
        };
        rewardedAd.show(activity, onUserEarnedRewardListener);

        // Cleared once show is called so isLoaded turns false and a fresh load is needed before
        // the next show.
        loaded = false;
        return true;
    }
}
