/*
 * Shows the landscape store-rating page once the base class has scaled the background and inflated
 * the landscape layout. onLayoutReady binds that layout, shifts the content by an amount scaled
 * from the background width, and then posts work to the root layout so that the mask target, the
 * horizontal offset and the animations all use measured sizes. About 650 ms of animation runs,
 * then after another 2.5 s the result is reported and the page finishes. A click on the root
 * layout, the back key or destruction ends the same flow earlier.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutLandscapeBinding;
import com.jalnoren.utils.ClickUtil;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Description：横屏商店评分弹窗
 */
public class LandscapeMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutLandscapeBinding> {

    /**
     * Reference width and offsets, in pixels, for scaling the content offset in onLayoutReady; at
     * a width of 2339 the offsets are exactly 423 by 272.
     */
    private static final float referenceHeight = 2339F;
    private static final float maxOffsetY = 272F;
    private static final float maxOffsetX = 423F;
    /**
     * Created in onLayoutReady and replaced in startAnimations, so the cancel calls in
     * onBackPressed and onDestroy act on the set that was actually started.
     */
    private AnimatorSet animatorSet;

    /**
     * Every animator joins one set through playTogether, so the start delays alone set the order:
     * mask fade 200–400 ms, radius shrink 200–450 ms, rebound 450–650 ms, figure fade 350–500 ms.
     */
    private void startAnimations() {
        // Starts at alpha 0 so the mask stays hidden for the 200 ms delay, before its fade to 0.72
        // begins.
        binding.maskView.setAlpha(0);
        animatorSet = new AnimatorSet();
        //蒙层渐入动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0, 0.72f);
        objectAnimator.setDuration(200);
        objectAnimator.setStartDelay(200);

        //蒙层由大变小动画
        float maxRadius = binding.maskView.getMaxRadius();
        float minRadius = binding.maskView.getMinRadius();
        float midRadius = binding.maskView.getMidRadius();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(maxRadius, minRadius);
        valueAnimator.addUpdateListener((new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(animatedValue);
            }
        }));
        valueAnimator.setDuration(250);
        valueAnimator.setStartDelay(200);
        //前景由小变大后回弹动画
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(minRadius, midRadius, minRadius);
        valueAnimator1.addUpdateListener((new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(animatedValue);
            }
        }));
        valueAnimator1.setDuration(200);
        valueAnimator1.setStartDelay(200 + 250);

        //人物刀版渐入动画
        binding.inflatedView.setAlpha(0);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(binding.inflatedView, "alpha", 0, 1);
        objectAnimator1.setStartDelay(350);
        objectAnimator1.setDuration(150);
        // The figure view's own animation starts only after it is fully visible, at about 500 ms.
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.inflatedView.startAnimation();
            }
        });

        // Fires when the longest child ends, at about 650 ms; the page then stays on screen 2500
        // ms more before it reports and finishes.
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
        animatorSet.playTogether(objectAnimator, objectAnimator1, valueAnimator, valueAnimator1);
        animatorSet.start();
    }

    /**
     * 横屏全屏图片居中适配、按钮对齐
     */
    private void alignCloseButton() {
        float toAdjustImageWidth = AutoLayout.getUnitSize();
        //按键中心距离图片边缘
        float closeBtnToImageEdge = 46F * toAdjustImageWidth;
        //获取 FrameLayout 的宽度
        float frameLayoutWidth = binding.rootLayout.getWidth();
        // 计算中心点的 X 轴坐标
        float closeBtnCenterX = frameLayoutWidth / 2f;
        // 计算按钮的目标位置
        float closeBtnTargetX = closeBtnCenterX - closeBtnToImageEdge;
        // 将按钮的中心移动到目标位置
        binding.inflatedView.setTranslationX(closeBtnTargetX);
    }

    private void onCloseClick(View v) {
        // Ignores repeated taps that ClickUtil reports as too fast, so the result is reported and
        // finish is called only once per tap burst.
        if (ClickUtil.isFastClick(v)) return;

        reportResult();
        finish();
    }

    @Override
    boolean isPortrait() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The base class sets the back flag and reports first; cancelling afterwards stops any
        // animation that is still running.
        super.onBackPressed();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binding is set only in onLayoutReady, so the cleanup is wrapped to absorb an exception
        // when destruction comes before that call.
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

    /**
     * Starts the page with no extras, so initData reads null values, setupViews sees an empty
     * appKey and finishes, and recordShow is not called here.
     */
    public static void openLandscape() {
        Intent intent = new Intent();
        intent.setClass(ActivityHelper.getContext(), LandscapeMarketTipsActivity.class);
        ActivityHelper.getContext().startActivity(intent);
    }

    @Override
    protected void onLayoutReady(View inflatedView, int width) {
        float toAdjustImageWidth = AutoLayout.getUnitSize();
        animatorSet = new AnimatorSet();
        // Scales the offsets by width / 2339; for example a width of 1170 gives offsetY ≈ 136.1
        // and offsetX ≈ 211.6.
        float offsetY = width / referenceHeight * maxOffsetY;
        float offsetX = width / referenceHeight * maxOffsetX;
        binding = MarketTipsLayoutLandscapeBinding.bind(inflatedView);
        // The pixel offsets are divided by the unit size before being passed as layout values; a
        // zero unit size skips the adjustment to avoid dividing by zero.
        if (toAdjustImageWidth != 0) {
            LayoutUtil.setViewLayout(binding.contentLayout, 0, 0, offsetX / toAdjustImageWidth, offsetY / toAdjustImageWidth, 0, 0);
        }

        // Deferred until rootLayout has been laid out, because alignCloseButton and the mask radii
        // depend on measured sizes.
        binding.rootLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置蒙层对准的视图
                binding.maskView.setTargetView(binding.rootLayout);
                //调整按键位置
                alignCloseButton();
                //开始执行动画
                startAnimations();
            }
        });

        binding.rootLayout.setOnClickListener(view -> onCloseClick(view));
    }
}
