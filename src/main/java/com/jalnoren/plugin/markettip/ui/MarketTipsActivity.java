/*
 * Base for the store-rating pages. launch puts the app key, name, source and channel into an
 * Intent, picks the portrait or landscape subclass and records the show. The page then reads those
 * extras, inflates the matching layout stub over a background image, and posts a pass that scales
 * the image to the view width. That pass hands the inflated view and the width to the subclass's
 * onLayoutReady. reportResult sends the key, name, source and back-key flag, and posts a close
 * event only when the page did not end through the back key.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.databinding.MarketTipsActivityLayoutMainBinding;
import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugins.pao.PaoPlugin;
import com.ralbetec.jalnoren.base.ActivityHelper;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * Description：商店提醒页面基类
 */

public abstract class MarketTipsActivity<T extends ViewBinding> extends BaseAppActivity {
    private static final String EXTRA_APP_KEY = "APP_KEY";
    private static final String EXTRA_APP_NAME = "APP_NAME";
    private static final String EXTRA_FROM = "FROM";
    private static final String EXTRA_CHANNEL = "CHANNEL";
    private String appKey;
    private String from;
    private String channel;
    private String appName;
    private View inflatedView;
    protected T binding;
    /**
     * Holds the shared background image and the two view stubs; only the stub for the current
     * orientation is inflated.
     */
    private MarketTipsActivityLayoutMainBinding mainBinding;
    // 是否是点击返回键的操作
    private boolean isBackBtnClick = false;

    /**
     * 重新设置图片的宽度，不拉伸图片[图片宽度与屏幕宽度一致]
     */
    private void fitImageWidth(ImageView imageView) {
        //图片原始宽度
        Drawable drawable = imageView.getDrawable();
        // Without a drawable there is nothing to scale, and onLayoutReady is not called, so the
        // subclass never binds or animates.
        if (drawable == null) return;
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        //计算需要的缩放因子
        float scaleFactor = (float) width / imageWidth;

        //创建缩放矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(scaleFactor, scaleFactor);
        //顶部对齐，不做平移
        matrix.postTranslate(0, 0);
        imageView.setImageMatrix(matrix);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.invalidate();
        // Runs after the image matrix is set and passes the view's measured width, which the
        // subclasses use as the base for their offsets.
        onLayoutReady(inflatedView, width);
    }


    public static void launch(boolean isPortrait, String appKey, String appName, String from, String channel) {
        try {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_APP_KEY, appKey);
            intent.putExtra(EXTRA_APP_NAME, appName);
            intent.putExtra(EXTRA_FROM, from);
            intent.putExtra(EXTRA_CHANNEL, channel);
            if (isPortrait) {
                intent.setClass(ActivityHelper.getContext(), PortraitMarketTipsActivity.class);
            } else {
                intent.setClass(ActivityHelper.getContext(), LandscapeMarketTipsActivity.class);
            }
            ActivityHelper.getContext().startActivity(intent);
            // Runs only after startActivity returns normally; if an exception is thrown before
            // this point, it is printed and the show is not recorded.
            MarketTipManager.getInstance().recordShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract boolean isPortrait();

    /**
     * 上报结果
     */
    protected void reportResult() {
        // Subclasses call this on click and on the delayed auto-close; the back-key path calls it
        // from onBackPressed after setting the flag.
        PaoPlugin.instance.report(appKey, appName, from, isBackBtnClick);
        if (!isBackBtnClick) {
            // 关闭页面时发送通知
            RxBus.get().post("MARKET_TIPS_EVENT", true);
        }
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        appKey = getIntent().getStringExtra(EXTRA_APP_KEY);
        appName = getIntent().getStringExtra(EXTRA_APP_NAME);
        from = getIntent().getStringExtra(EXTRA_FROM);
        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
    }

    @Override
    protected View createContentView() {
        mainBinding = MarketTipsActivityLayoutMainBinding.inflate(getLayoutInflater());
        return mainBinding.getRoot();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag must be set before reportResult, which reads it to report a back-key close and
        // to skip the close event.
        isBackBtnClick = true;
        reportResult();
    }

    /**
     * 设置背景图片并加载对应方向的布局
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        // A null or empty key ends the page before any stub is inflated or any image is set, so
        // onLayoutReady never runs.
        if (TextUtils.isEmpty(appKey)) {
            MarketTipManager.log("appKey 为空，异常");
            finish();
            return;
        }
        if (isPortrait()) {
            mainBinding.bgImage.setImageResource(R.drawable.market_tip_bg_main_portrait);
            inflatedView = mainBinding.portraitStub.inflate();
        } else {
            mainBinding.bgImage.setImageResource(R.drawable.market_tips_bg_main_landscape);
            inflatedView = mainBinding.landscapeStub.inflate();
        }
        // Posted so the ImageView has a measured width by the time fitImageWidth reads it.
        mainBinding.bgImage.post(new Runnable() {
            @Override
            public void run() {
                fitImageWidth(mainBinding.bgImage);
            }
        });
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * Called exactly once from fitImageWidth, with the inflated orientation layout and the
     * background view's width in pixels.
     */
    protected abstract void onLayoutReady(View inflatedView, int width);
}
