/*
 * Shows the portrait store-rating page once the base class has inflated the portrait layout.
 * onLayoutReady binds the layout, shifts the content by an amount scaled from the background
 * width, and fades in a label. It also decodes an SVGA guide animation from assets into the figure
 * view, then fades that view in and starts its playback. About 2.5 s after the set ends at roughly
 * 500 ms, the result is reported and the page finishes. A click on the root layout or the back key
 * ends it earlier, and onDestroy stops and clears the player.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutPortraitBinding;
import com.jalnoren.utils.ClickUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Description：竖屏商店评分弹窗
 */

public class PortraitMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutPortraitBinding> {
    private static final float maxOffsetX = 337F;
    private static final float maxOffsetY = 258F;
    /**
     * At a width of 1080 the offsets are exactly 337 by 258; other widths scale them
     * proportionally.
     */
    private static final float referenceHeight = 1080F;
    private AnimatorSet animatorSet;

    /**
     * Starts the page with no extras, so setupViews finds an empty appKey and finishes at once,
     * and no show is recorded.
     */
    public static void openPortrait() {
        Intent intent = new Intent();
        intent.setClass(ActivityHelper.getContext(), PortraitMarketTipsActivity.class);
        ActivityHelper.getContext().startActivity(intent);
    }

    private void onCloseClick(View v) {
        // Debounces taps through ClickUtil, so one burst of taps reports and finishes once.
        if (ClickUtil.isFastClick(v)) return;
        reportResult();
        finish();
    }

    @Override
    boolean isPortrait() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Reporting and the back flag are handled in the base class; this override only stops the
        // running animations afterwards.
        super.onBackPressed();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binding is assigned only in onLayoutReady, so the cleanup is guarded against a page that
        // was destroyed before that call.
        try {

            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            binding.inflatedView.stopAnimation(true);
            binding.inflatedView.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayoutReady(View inflatedView, int width) {
        float toAdjustImageWidth = AutoLayout.getUnitSize();
        animatorSet = new AnimatorSet();
        // Scales by width / 1080; for example a width of 540 gives offsetY 129 and offsetX 168.5.
        float offsetY = width / referenceHeight * maxOffsetY;
        float offsetX = width / referenceHeight * maxOffsetX;
        binding = MarketTipsLayoutPortraitBinding.bind(inflatedView);
        // Converts the pixel offsets to unit-size multiples for LayoutUtil, and skips the change
        // when the unit size is zero.
        if (toAdjustImageWidth != 0) {
            LayoutUtil.setViewLayout(binding.contentLayout, 0, 0, offsetX / toAdjustImageWidth, offsetY / toAdjustImageWidth, 0, 0);
        }

        binding.appKey.setAlpha(0);
        // Fades the appKey view to 0.8 between 200 and 400 ms, in parallel with the figure fade
        // because both join one playTogether set.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.appKey, "alpha", 0, 0.8f);
        objectAnimator.setDuration(200);
        objectAnimator.setStartDelay(200);

        binding.inflatedView.setAlpha(0);
        SVGAParser svgaParser = new SVGAParser(this);
        // Decoding is asynchronous, and the decoded item is attached to the figure view only when
        // onComplete is called.
        svgaParser.decodeFromAssets("market_tips/market_tips_guide.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                binding.inflatedView.setVideoItem(videoItem);
            }

            @Override
            public void onError() {

            }
        }, null);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(binding.inflatedView, "alpha", 0, 1);
        // Playback is started only once the fade ends at about 500 ms, so the guide animation
        // begins when the view is fully visible.
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.inflatedView.startAnimation();
            }
        });
        objectAnimator1.setDuration(150);
        objectAnimator1.setStartDelay(350);
        animatorSet.playTogether(objectAnimator, objectAnimator1);
        // The set ends with its longest child at about 500 ms; the 2500 ms delay then keeps the
        // page open before it reports and finishes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        // cancel() on a back or tap close ends the set too; that close has reported already
                        if (isFinishing()) {
                            return;
                        }
                        reportResult();
                        finish();
                    }
                }, 2500);
            }
        });
        animatorSet.start();
        // The click listener is attached only here, so taps do nothing until the layout has been
        // bound.
        binding.rootLayout.setOnClickListener(view -> onCloseClick(view));
    }
}
