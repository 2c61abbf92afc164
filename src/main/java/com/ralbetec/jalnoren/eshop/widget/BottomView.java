/*
 * Shows a bottom VIP banner from a VipConfigBean. setVipConfig stores the config and calls
 * updateBanner, which sets images, colours and text and then calls parseLink. For the purchase
 * page, parseLink reads a package ID from the link and either shows its price or hides the banner.
 * The category and visible flag left behind drive click and exposure analytics, and sourcePage
 * picks the position value sent with them.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.DetailLayoutManager;
import com.ralbetec.jalnoren.eshop.manager.ClickEffectManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.net.URLDecoder;

import org.json.JSONObject;

public class BottomView extends RelativeLayout {

    private static final String TAG = "BottomView";

    private final float designHeight = 2338;// UI设计稿高
    private final int designWidth = 666; // UI设计稿宽

    /**
     * Page name in the link that switches the banner into package-purchase mode.
     */
    private static final String VIP_PURCHASE_TYPE = "vipPurchase";
    private static final String SCHEME = "jalnoren://";

    private ImageView bgImage;
    private AutoRelativeLayout buyButton;
    private AutoStrokeTextView buyText;
    private ImageView payIcon;
    private ImageView stoneImage;
    private AutoStrokeTextView contentText;
    /**
     * Set by parseLink and sent with every analytics event; when it is "套餐", a buy click is also
     * forwarded to clickListener.
     */
    private String category = "套餐";// "VIP中心","套餐"

    private String packageId;

    private String linkPage;
    private View.OnClickListener clickListener;
    private EshopVipConfigBean.VipConfigBean vipConfig;
    /**
     * Mirrors the visibility this class sets, so recordExposure can skip a hidden banner.
     */
    private boolean visible = false;
    private String sourcePage;
    private float marginRatio = 0.04f;
    private View buyLayout;
    private View bottomRoot;
    private View holder;

    /**
     * Sent to onExposure: homePosition when sourcePage is "首页", otherPosition for any other value,
     * including null.
     */
    private int homePosition=1;
    private int otherPosition=2;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void updateBanner() {
        // A missing config or an isShow of 0 hides the banner and returns, keeping category and
        // linkPage from any earlier config.
        if (vipConfig == null || vipConfig.getIsShow() == 0) {
            setVisibility(GONE);
            visible = false;
            return;
        }
        setVisibility(VISIBLE);
        visible = true;
        //加载vip配置背景
        EshopImageLoader.load(bgImage, vipConfig.getBgPic(), R.drawable.eshop_bottom_bg_default);
        //加载vip按钮样式
        if (TextUtils.isEmpty(vipConfig.getBtnPic())) {
            payIcon.setImageResource(R.drawable.eshop_ic_pay);
        } else {
            EshopImageLoader.load(payIcon, vipConfig.getBtnPic(), R.drawable.eshop_ic_pay);
        }
        //是否加载按钮文字
        buyLayout.setVisibility(vipConfig.isShowBtnTxt() ? VISIBLE : GONE);
        //设置显示文字的颜色
        if (!TextUtils.isEmpty(vipConfig.getFontColor())) {
            // An unparseable colour string is caught, and the previous text colour stays.
            try {
                contentText.setTextColor(Color.parseColor(vipConfig.getFontColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        contentText.setStrokeText("");
        if (vipConfig.isShowDefaultText()) {
            contentText.setTextUnitSize(46);
            contentText.setVisibility(VISIBLE);
            contentText.setStrokeText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setStrokeText(vipConfig.getText());
            contentText.setTextUnitSize(46);
            contentText.invalidate();
        }
        // Runs last because it can hide the banner again when no price is found for the package.
        parseLink();


    }

    private void initViews() {
        inflate(getContext(), R.layout.eshop_layout_bottom, this);
        bgImage = findViewById(R.id.ivBg);
        bottomRoot = findViewById(R.id.bottomRoot);
        buyButton = findViewById(R.id.rlBtn);
        payIcon = findViewById(R.id.ivPay);
        stoneImage = findViewById(R.id.ivStone);
        buyText = findViewById(R.id.tvBuy);
        contentText = findViewById(R.id.tvContent);
        holder = findViewById(R.id.rlHolder);
        buyLayout = findViewById(R.id.llBuy);
        // Setting a listener makes the holder clickable, so taps on it are consumed and do not
        // reach the views behind it.
        findViewById(R.id.clickHolder).setOnClickListener(v->{
            onHolderClick(v);
        });
        UIUtils.INSTANCE.setButtonAni(buyButton);
        if (DetailLayoutManager.getInstance().isAdjustEnabled()) {
            LayoutUtil.applyOffset(holder, DetailLayoutManager.getInstance().getAdjustSize(), 0);
        }

        // The margin is 666 minus half the gap between the scaled 2339 length and the screen
        // width, in unscaled units: scale 1 and screen width 2139 give 666 - 100 = 566.
        float superValue = com.superdo.magina.autolayout.AutoLayoutHelper.getScale();
        float width = superValue * designWidth;
        float height = com.superdo.magina.autolayout.AutoLayoutHelper.getScreenWidth();
        float designHeightWidth = superValue * 2339;
        float marginPx = (designHeightWidth - height) / 2;
        float blockPadding = width - marginPx;
        final float blockPaddingPercent = blockPadding / superValue;
        LayoutUtil.setMargins(contentText, 0f, 0f, blockPaddingPercent, 0f, 0f, 0f);
        // Posted because the gradient needs buyText's measured width, which is 0 before layout.
        buyText.post(new Runnable() {
            @Override
            public void run() {
                LinearGradient buyButtonGradient = new LinearGradient(0, 0, buyText.getWidth(), 0,
                        new int[]{0xFFFFF4D3, 0xFFFFDAA0}, null, Shader.TileMode.REPEAT);
                buyText.getPaint().setShader(buyButtonGradient);
            }
        });
        buyButton.setOnClickListener(v->{
            onBannerClick(v);
        });

    }


    @SuppressLint("SetTextI18n")
    private void parseLink() {
        if (vipConfig == null) return;
        String link = vipConfig.getLink();
        if (TextUtils.isEmpty(link)) return;
        try {
            // Example: SCHEME + "x/vipPurchase?{...}" yields split[0] "x/vipPurchase" and split[1]
            // the parameters; a link with no '?' returns before category changes.
            String replaceFirst = link.replaceFirst(SCHEME, "");
            String[] split = replaceFirst.split("[?]");
            if (split.length == 0) return;
            if (split.length < 2) return;
            if (!TextUtils.isEmpty(split[0])) {
                String managerSplitArray[] = split[0].split("[/]");
                // The path must have exactly two segments, and the second becomes linkPage; when
                // split[0] is empty, linkPage keeps its old value.
                if (managerSplitArray.length != 2) {
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    return;
                }
                //获取协议页面名
                linkPage = managerSplitArray[1].trim();
            }
            if (TextUtils.equals(linkPage, VIP_PURCHASE_TYPE)) {
                category = "套餐";
                stoneImage.setVisibility(View.GONE);

                // replaceFirst treats split[0] as a regular expression and removes its first match
                // from the parameters.
                String params = split[1].replaceFirst(split[0], "");
                if (!TextUtils.isEmpty(params) && params.length() > 1) {
                    if (params.startsWith("?")) {
                        // 去掉多余的参数
                        params = params.substring(1);
                    }
                    // Text that already starts as a JSON object is used as is; anything else is
                    // URL-decoded as UTF-8 first.
                    if (!params.startsWith("{")) {
                        params = URLDecoder.decode(params, "UTF-8");
                    }
                    JSONObject jsonObject = new JSONObject(params);
                    packageId = jsonObject.optString("packageID");

                    stoneImage.setVisibility(View.GONE);

                    assert ShopManager.INSTANCE.getCallback() != null;
                    String price = ShopManager.INSTANCE.getCallback().getPrice(packageId);
                    EshopLogUtil.e(TAG, "获取到的价格数据：" + price);
                    // An empty price from the callback hides the whole banner; otherwise the price
                    // is shown after the unit string, padded with spaces.
                    if (TextUtils.isEmpty(price)) {
                        setVisibility(GONE);
                        visible = false;
                    } else {
                        buyLayout.setVisibility(VISIBLE);
                        buyText.setStrokeText(" " + getContext().getString(R.string.eshop_price_unit)
                                + " " + ShopManager.INSTANCE.getCallback().getPrice(packageId) + " ");
                    }
                }
            } else {
                category = "VIP中心";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBannerClick(View view) {
        // 防止快速重复点击
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // The click sound plays before the config and link checks, so it sounds even when nothing
        // opens.
        ClickEffectManager.INSTANCE.play(getContext());
        if (vipConfig == null) return;
        if (TextUtils.isEmpty(vipConfig.getLink())) return;
        try {
            // Only the purchase category forwards the click to the outside listener, and it does
            // so before analytics run and the link opens.
            if (TextUtils.equals("套餐", category) && clickListener != null) {
                clickListener.onClick(view);
            }
            recordClick();
            // The last argument is 0 when sourcePage is "首页" and 1 otherwise, including when
            // sourcePage is null.
            ShopManager.INSTANCE.getCallback().openProtocol(vipConfig.getLink(), 0, TextUtils.equals(sourcePage, "首页") ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onHolderClick(View view) {
        // do nothing
    }

    public void setOnBuyClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isBannerVisible() {
        return visible;
    }

    public void setVipConfig(EshopVipConfigBean.VipConfigBean vipConfig) {
        // International apps always hide the banner and do not store the config.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopLogUtil.e(TAG, "海外版本，不展示底部Banner");
            setVisibility(GONE);
            visible = false;
            return;
        }
        this.vipConfig = vipConfig;
        EshopLogUtil.e(TAG, "底部Banner的数据是：" + JsonUtil.toJson(vipConfig));
        // Failures inside updateBanner are caught, so a bad config can leave the banner partly
        // updated.
        try {
            updateBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordClick() {
        EshopAioManager.recordBottomBannerClick(sourcePage, category);
        SharjahEventManager.get().recordBottomClick(sourcePage, category);
    }

    public void recordExposure() {
        if (ShopManager.INSTANCE.isInternationalApp()) return;
        // A hidden or never-configured banner records nothing.
        if (!visible) return;
        EshopAioManager.recordBottomBannerShow(sourcePage, category);
        SharjahEventManager.get().recordBottomShow(sourcePage, category);

        // The exposure callback is skipped when no callback or config is set, although both
        // analytics calls above have already run.
        if (ShopManager.INSTANCE.getCallback() != null && vipConfig != null) {
            ShopManager.INSTANCE.getCallback().onExposure(TextUtils.equals(sourcePage, "首页") ? homePosition : otherPosition, vipConfig.getLink());
        }
    }

    /**
     * Read when clicks and exposures are recorded and compared with "首页"; null counts as another
     * page.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }
}
