/*
 * Shows a remove-ads purchase screen in one of three layouts and also offers a rewarded-ad path
 * that grants ad-free time. createContentView picks the layout from orientation, the subscription
 * config and the unlock-all dialog config. Each layout builder wires one shared click listener,
 * queries store SKU prices, posts the results to the UI thread, and binds the shared remove-ads
 * sub-layout through bindRemoveAdsButtons, which stores its views in activity fields. initView
 * then uses those fields: it registers a countdown listener, refreshes the reward views and
 * subscribes to RxBus reward and ad-loaded events that keep rewardLoaded current. Purchases pass
 * parent verification before PurchaseManager.pay, and finish tears down subscriptions, animation
 * and helper state before notifying the engine.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.bean.SubConfigBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AnimationHelper
import com.jalnoren.managers.DialogManager
import com.jalnoren.managers.ImageLoadManager
import com.jalnoren.managers.paymethod.PayRequest
import com.jalnoren.managers.verify.ParentVerifyManager
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugin.removeads.manager.SubConfigManager
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.PurchaseManager
import com.jalnoren.plugins.pao.SubConfigRepository
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.AppEnvUtils
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.LogUtils
import com.jalnoren.utils.ToastHelper
import com.google.gson.Gson
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayoutConfig
import com.superdo.magina.autolayout.util.ViewSizeUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * rewardLoaded is seeded in initView, set by the ad-loaded event and cleared by any reward event.
 * The reward view fields stay null until bindRemoveAdsButtons fills them, so every later use is a
 * safe call. purchaseButton is set only by the two all-purchase layouts, and unlockSku holds
 * unlock_all until the unlock query replaces it.
 */
class PurchaseActivity : BaseAppActivity() {

    /**
     * 解锁所有的商品 SKU
     */
    var unlockSku: String = "unlock_all"

    /**
     * 激励广告准备好了
     */
    private var rewardLoaded: Boolean = false

    /***
     * 激励广告事件订阅者
     */
    private var rewardSubscription: Subscription? = null

    /**
     * 激励广告加载事件订阅者
     */
    private var rewardLoadedSubscription: Subscription? = null

    /**
     * 观看广告按钮
     */
    private var watchAdButton: View? = null

    /**
     * 去广告的按钮
     */
    private var purchaseButton: View? = null

    /**
     * 观看广告布局
     */
    private var watchAdLayout: View? = null

    /**
     * 解锁布局
     */
    private var unlockLayout: View? = null

    /**
     * 免广告时长文案
     */
    private var rewardFreeTimeText: AutoTextView? = null

    /**
     * 解锁广告时间
     */
    private var remainingTimeText: AutoTextView? = null

    /**
     * 解锁到底标识
     */
    private var unlockedBadge: View? = null

    /**
     * 观看广告入口隐藏时显示的视图
     */
    private var hintView: View? = null

    /**
     * 激励的免广告标识
     */
    private var freeBadge: AutoRoundLinearLayout? = null

    /**
     * 页面入口来源
     */
    var sourceLocation: String = ""

    /**
     * 去广告入口配置
     */
    private var configBean: RemoveAdEntryConfigBean? = null

    /**
     * 订阅配置
     */
    private var subConfig: SubConfigBean? = null

    private fun logDebug(msg: String) {
        LogUtil.d(TAG, msg)
    }

    companion object {
        private const val TAG = "PurchaseActivity"
        const val EXTRA_SOURCE = "source"

        /**
         * Only the route's location is forwarded, under EXTRA_SOURCE, and initData reads it back
         * into sourceLocation.
         */
        fun launch(activity: Activity, sourceRouteBean: SubscribeSourceRouteBean) {
            val intent = Intent(activity, PurchaseActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, sourceRouteBean.location)
            }
            activity.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so sourceLocation is never null when passed to
        // analytics.
        sourceLocation = intent.getStringExtra(EXTRA_SOURCE) ?: ""
    }

    /**
     * Worked cases: portrait with no subscription config gives the plain purchase view, and
     * portrait with a config gives the subscribe-all view. In landscape, the unlock-all view
     * appears only when DialogManager holds an unlock dialog and the config flags it shown;
     * otherwise the plain view is used.
     */
    override fun createContentView(): View {
        val inflater = LayoutInflater.from(this)
        // Both configs are loaded before any builder runs. bindRemoveAdsButtons calls
        // shouldHideWatchAd during inflation, which reads configBean, and bindVipBenefits and the
        // price block read subConfig.
        configBean = RemoveAdEntryConfigBean.create()
        subConfig = SubConfigManager.getInstance().getConfig()
        // A null config or a missing dialog entry counts as not shown.
        val showUnlockDialog = configBean?.unlockAllDialog?.isShow == true
        return if (AppEnvUtils.isPortrait()) {
            if (subConfig == null) {
                createPurchaseView(inflater)
            } else {
                createPurchaseAllView(inflater)
            }
        } else if (DialogManager.getUnlockDialog() != null && showUnlockDialog) {
            createUnlockAllView(inflater)
        } else {
            createPurchaseView(inflater)
        }
    }

    override fun initView() {
        super.initView()
        AiolosAnalysisManager.getInstance().recordEvent("E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED", sourceLocation)
        // The current ad state seeds rewardLoaded; later changes arrive through the RxBus
        // subscriptions set up at the end of this method.
        rewardLoaded = AdRegistry.nativeAd.isLoaded()
        // Both callbacks wrap their view work in runOnUiThread, so the helper may invoke them from
        // any thread.
        RemoveAdsHelper.setListener(object : RemoveAdsHelper.Listener {
            override fun onTimeChanged(time: String) {
                ActivityUtil.runOnUiThread {
                    // Each tick replaces the text with the remaining-time label, a colon and the
                    // helper's formatted time.
                    remainingTimeText?.text = ActivityUtil.getString(R.string.removeads_remaining_time) + ": " + time
                }
            }

            // On expiry the views are redrawn from current state, which lets the watch button
            // become enabled again.
            override fun onFinish() {
                ActivityUtil.runOnUiThread { updateRewardViews() }
            }
        })
        // These rely on the view fields assigned during createContentView, so they must come after
        // content creation. adjustWatchAdViews only posts its work until the views are measured.
        adjustWatchAdViews()
        updateRewardViews()
        subscribeRxEvents()
    }

    /**
     * Each subscription is unsubscribed only if still active and then nulled, so a second call
     * does nothing.
     */
    private fun unsubscribeRx() {
        rewardSubscription?.let {
            if (!it.isUnsubscribed) it.unsubscribe()
        }
        rewardSubscription = null

        rewardLoadedSubscription?.let {
            if (!it.isUnsubscribed) it.unsubscribe()
        }
        rewardLoadedSubscription = null
    }

    /**
     * Teardown runs before super.finish, so no RxBus event or countdown tick reaches the views of
     * a closing page. overridePendingTransition(0, 0) removes the exit animation, and the engine
     * receives PURCHASE_VIEW_CALLBACK with close.
     */
    override fun finish() {
        unsubscribeRx()
        AnimationHelper.reset(purchaseButton)
        RemoveAdsHelper.reset()
        overridePendingTransition(0, 0)
        EngineCallbackManager.commonCallback("PURCHASE_VIEW_CALLBACK", "close")
        super.finish()
    }

    /**
     * Plain layout: one listener handles close, buy and watch-ad clicks. The remove-ads section
     * keeps its inflated visibility until a remove_ads price arrives.
     */
    private fun createPurchaseView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseBinding.inflate(inflater).apply {
            // Taps that ClickUtil.isFastClick reports are dropped before any branch runs.
            val listener = View.OnClickListener { view ->
                if (ClickUtil.isFastClick(view)) return@OnClickListener
                when (view) {
                    closeView -> finish()
                    layoutRemoveAds.buyRemoveAdsButton -> {
                        AnalysisManager.recordEvent("W33A7474F_D83C_444E_C7A4_BCA69C03260E", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                        // An owner of remove_ads gets a toast instead of a second purchase
                        // attempt.
                        if (PurchaseManager.isRemoveAdsPurchased()) {
                            ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
                        } else {
                            // Payment starts only from the parent check's success listener, so
                            // cancelling verification never reaches PurchaseManager.pay.
                            ParentVerifyManager.getInstance()
                                .setTitleKind(1)
                                .setRequestCode(8118)
                                .addSuccessListener {
                                    val observer = VipPurchaseObserver(this@PurchaseActivity)
                                    val req = PayRequest.create("remove_ads")
                                    PurchaseManager.pay(req, observer)
                                }
                                .show(ActivityHelper.getTopFragmentManager())
                        }
                    }
                    layoutRemoveAds.watchAdHintButton -> onWatchAdClick()
                }
            }
            closeView.setOnTouchListener(ButtonTouchListener())
            closeView.setOnClickListener(listener)
            bindRemoveAdsButtons(layoutRemoveAds, listener)
            // View changes are posted through HandlerUtil rather than applied inside onNext.
            // Without a matching remove_ads entry, and on error, the price stays in its loading
            // state.
            PurchaseManager.querySku(arrayListOf("remove_ads"), object : Observer<List<SkuDetailBean>> {
                override fun onNext(list: List<SkuDetailBean>?) {
                    list?.forEach { skuInfo ->
                        if (skuInfo.sku == "remove_ads") {
                            HandlerUtil.post {
                                AnalysisManager.recordEvent("ECB8ECB01_0E57_688A_8BEF_DE4E0574A083", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                                layoutRemoveAds.root.visibility = View.VISIBLE
                                layoutRemoveAds.priceLoadingView.visibility = View.GONE
                                layoutRemoveAds.priceText.visibility = View.VISIBLE
                                layoutRemoveAds.priceText.text = skuInfo.price
                                hideAdsIfPurchased(layoutRemoveAds)
                            }
                            // Because forEach is inline, this return leaves onNext itself, so only
                            // the first remove_ads entry is applied.
                            return
                        }
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
            })
        }
        return binding.root
    }

    /**
     * Portrait layout used when a subscription config exists. It pairs the remove-ads purchase
     * with a subscribe button. A completed remove_ads payment closes the page and toasts success,
     * while a failed one only toasts.
     */
    private fun createPurchaseAllView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater).apply {
            val observer = object : Observer<String> {
                override fun onNext(purchaseType: String) {
                    finish()
                    ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_success))
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_fail))
                }
            }
            val listener = View.OnClickListener { view ->
                if (ClickUtil.isFastClick(view)) return@OnClickListener
                when (view) {
                    closeView -> finish()
                    layoutRemoveAds.buyRemoveAdsButton -> {
                        AnalysisManager.recordEvent("W33A7474F_D83C_444E_C7A4_BCA69C03260E", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                        if (PurchaseManager.isRemoveAdsPurchased()) {
                            ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
                        } else {
                            // This verification sets no request code, unlike the two other
                            // layouts.
                            ParentVerifyManager.getInstance()
                                .setTitleKind(1)
                                .addSuccessListener {
                                    val req = PayRequest.create("remove_ads")
                                    PurchaseManager.pay(req, observer)
                                }
                                .show(ActivityHelper.getTopFragmentManager())
                        }
                    }
                    btnPurchaseAll -> {
                        // The subscribe button opens the subscription flow with a fixed route and
                        // closes this page at once, without waiting for an outcome.
                        SubConfigRepository.openSubscribe(this@PurchaseActivity, SubscribeSourceRouteBean("其他", "首页去广告入口"))
                        finish()
                    }
                    layoutRemoveAds.watchAdHintButton -> onWatchAdClick()
                }
            }

            closeView.setOnTouchListener(ButtonTouchListener())
            closeView.setOnClickListener(listener)

            btnPurchaseAll.setOnTouchListener(ButtonTouchListener())
            btnPurchaseAll.setOnClickListener(listener)
            // Stored so finish can reset any animation on this button.
            purchaseButton = btnPurchaseAll

            bindRemoveAdsButtons(layoutRemoveAds, listener)
            bindVipBenefits(this)
            PurchaseManager.querySku(arrayListOf("remove_ads"), object : Observer<List<SkuDetailBean>> {
                override fun onNext(list: List<SkuDetailBean>?) {
                    logDebug(JsonUtil.toJson(list))
                    list?.forEach { skuInfo ->
                        if (skuInfo.sku == "remove_ads") {
                            HandlerUtil.post {
                                layoutRemoveAds.root.visibility = View.VISIBLE
                                bestRelativeLayout.visibility = View.VISIBLE
                                layoutRemoveAds.priceLoadingView.visibility = View.GONE
                                layoutRemoveAds.priceText.visibility = View.VISIBLE
                                layoutRemoveAds.priceText.text = skuInfo.price
                                hideAdsIfPurchased(layoutRemoveAds)
                            }
                            // return@forEach only ends this iteration, so a list with several
                            // remove_ads entries posts one update for each.
                            return@forEach
                        }
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
            })
            // The subscription price needs no query. When subConfig exists, its priceRes format
            // string is filled with priceString followed directly by priceCode; for example, 9.99
            // and USD give the argument 9.99USD.
            subConfig?.let {
                HandlerUtil.post {
                    removeAllLayout.visibility = View.VISIBLE
                    bestRelativeLayout.visibility = View.VISIBLE
                    purchaseAllPriceLoadingView.visibility = View.GONE
                    purchaseAllPriceText.visibility = View.VISIBLE
                    unlockAllStrokeText.text = getString(R.string.removeads_tap_to_subscribe)
                    unlockAllStrokeText.text = getString(R.string.removeads_tap_to_subscribe)
                    purchaseAllPriceText.text = ActivityHelper.getAppContext().getString(it.priceRes, it.priceString + it.priceCode)
                }
            }
        }
        return binding.root
    }

    /**
     * Landscape layout that sells remove_ads and an unlock-all SKU side by side. Both purchases
     * share one observer that closes the page and toasts on success, or only toasts on failure.
     */
    private fun createUnlockAllView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater).apply {
            val observer = object : Observer<String> {
                override fun onNext(purchaseType: String) {
                    finish()
                    ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_success))
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    ToastHelper.show(ActivityUtil.getString(R.string.bb_common_purchase_fail))
                }
            }
            val listener = View.OnClickListener { view ->
                if (ClickUtil.isFastClick(view)) return@OnClickListener
                when (view) {
                    closeView -> {
                        finish()
                    }
                    layoutRemoveAds.buyRemoveAdsButton -> {
                        AnalysisManager.recordEvent("W33A7474F_D83C_444E_C7A4_BCA69C03260E", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                        if (PurchaseManager.isRemoveAdsPurchased()) {
                            ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
                        } else {
                            ParentVerifyManager.getInstance()
                                .setTitleKind(1)
                                .setRequestCode(8118)
                                .addSuccessListener {
                                    val req = PayRequest.create("remove_ads")
                                    PurchaseManager.pay(req, observer)
                                }
                                .show(ActivityHelper.getTopFragmentManager())
                        }
                    }

                    // Pays with unlockSku, which holds unlock_all until the SKU query reports
                    // which unlock variant the store returned.
                    btnPurchaseAll -> {
                        AnalysisManager.recordEvent("MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                        if (PurchaseManager.isUnlockAllPurchased()) {
                            ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
                        } else {
                            ParentVerifyManager.getInstance()
                                .setTitleKind(1)
                                .setRequestCode(8118)
                                .addSuccessListener {
                                    val req = PayRequest.create(unlockSku)
                                    PurchaseManager.pay(req, observer)
                                }
                                .show(ActivityHelper.getTopFragmentManager())
                        }
                    }

                    layoutRemoveAds.watchAdHintButton -> {
                        onWatchAdClick()
                    }
                }
            }

            closeView.setOnTouchListener(ButtonTouchListener())
            closeView.setOnClickListener(listener)

            btnPurchaseAll.setOnTouchListener(ButtonTouchListener())
            btnPurchaseAll.setOnClickListener(listener)
            purchaseButton = btnPurchaseAll

            bindRemoveAdsButtons(layoutRemoveAds, listener)

            // All three unlock variants are queried, and the first one in the result drives the
            // unlock-all section.
            val skuIds = arrayListOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3")
            PurchaseManager.querySku(skuIds, object : Observer<List<SkuDetailBean>> {
                override fun onNext(list: List<SkuDetailBean>?) {
                    list?.forEach { skuInfo ->
                        if (skuInfo.sku == "remove_ads") {
                            HandlerUtil.post {
                                layoutRemoveAds.root.visibility = View.VISIBLE
                                bestRelativeLayout.visibility = View.VISIBLE
                                layoutRemoveAds.priceLoadingView.visibility = View.GONE
                                layoutRemoveAds.priceText.visibility = View.VISIBLE
                                layoutRemoveAds.priceText.text = skuInfo.price
                                // With a portrait app config the remove-ads offer wins, so an
                                // already shown unlock section is hidden again. The unlock branch
                                // below applies the same rule when it runs second, so the outcome
                                // does not depend on post order.
                                if (App.getAppConfig().isPortrait && removeAllLayout.visibility == View.VISIBLE) {
                                    logDebug("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    removeAllLayout.visibility = View.GONE
                                    bestRelativeLayout.visibility = View.GONE
                                    AnalysisManager.recordEvent("ECB8ECB01_0E57_688A_8BEF_DE4E0574A083", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                                }
                                hideAdsIfPurchased(layoutRemoveAds)
                            }
                        } else if (skuInfo.sku == "unlock_all" || skuInfo.sku == "unlock_all2" || skuInfo.sku == "unlock_all3") {
                            HandlerUtil.post {
                                removeAllLayout.visibility = View.VISIBLE
                                bestRelativeLayout.visibility = View.VISIBLE
                                // Reset then start restarts the button animation each time an
                                // unlock price is applied.
                                AnimationHelper.reset(btnPurchaseAll)
                                AnimationHelper.start(btnPurchaseAll)
                                purchaseAllPriceLoadingView.visibility = View.GONE
                                purchaseAllPriceText.visibility = View.VISIBLE
                                purchaseAllPriceText.text = skuInfo.price

                                if (App.getAppConfig().isPortrait){
                                    // In portrait, all six layout values of removeAllLayout are
                                    // set to zero through ViewSizeUtil before the visibility check
                                    // below.
                                    ViewSizeUtil.applyLayout(removeAllLayout, 0.0f,
                                        0.0f,
                                        0.0f, 0.0f,
                                        0.0f,
                                        0.0f)
                                }

                                if (App.getAppConfig().isPortrait && layoutRemoveAds.root.visibility == View.VISIBLE){
                                    logDebug("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    removeAllLayout.visibility = View.GONE
                                    bestRelativeLayout.visibility = View.GONE

                                } else{
                                    AnalysisManager.recordEvent("L7F59A767_F1CF_6148_00F2_8807A3BC3282", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
                                }
                                updatePurchasedState(this@apply)
                            }

                            // Assigned inside onNext, before the posted block runs; a null sku
                            // falls back to unlock_all.
                            unlockSku = skuInfo.sku ?: "unlock_all"
                            // This return exits onNext, so entries after the first unlock SKU,
                            // including a later remove_ads, are not processed.
                            return
                        }
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
            })
        }
        return binding.root
    }

    /**
     * Used when the watch-ad entry is hidden. Horizontal padding scales with the auto-layout
     * scale; for example, a scale of 1.5 gives 181.5, truncated to 181 pixels on each side. The
     * header and logo get fixed design sizes, and the logo is centred.
     */
    private fun adjustRewardLayout(binding: LayoutRemoveAdsBinding) {
        val widthScale = AutoLayoutConfig.getScale()
        val temp = widthScale * 121
        binding.adsContainer.setPadding(
            temp.toInt(),
            binding.adsContainer.paddingTop,
            temp.toInt(),
            binding.adsContainer.paddingBottom
        )
        ViewSizeUtil.setSize(binding.adsHeaderView, 548F, 163F)
        ViewSizeUtil.setSizeAndMargins(binding.adsLogoView, 534F, 148F, 0F, 8F, 0F, 0F)
        (binding.adsLogoView.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
    }

    /**
     * 绑定会员权益图标和文案
     */
    private fun bindVipBenefits(binding: LayoutRemoveAdsPurchaseAllBinding) {
        // Slots 0 to 3 map to the four benefit views. If vipBenefitData holds fewer than four
        // entries, get throws at the first missing index, the catch prints it, and the remaining
        // slots keep their layout defaults.
        try {
            subConfig?.let {
                it.vipBenefitData?.get(0)?.let { vipBeanSlot ->
                    ImageLoadManager.load(
                        binding.ivBenefit1,
                        vipBeanSlot.icon,
                        vipBeanSlot.defaultRes
                    )
                    binding.benefit1Text.text = vipBeanSlot.desc
                }
            }
            subConfig?.let {
                it.vipBenefitData?.get(1)?.let { vipBeanSlot ->
                    ImageLoadManager.load(
                        binding.ivBenefit2,
                        vipBeanSlot.icon,
                        vipBeanSlot.defaultRes
                    )
                    binding.benefit2Text.text = vipBeanSlot.desc
                }
            }
            subConfig?.let {
                it.vipBenefitData?.get(2)?.let { vipBeanSlot ->
                    ImageLoadManager.load(
                        binding.ivBenefit3,
                        vipBeanSlot.icon,
                        vipBeanSlot.defaultRes
                    )
                    binding.benefit3Text.text = vipBeanSlot.desc
                }
            }
            subConfig?.let {
                it.vipBenefitData?.get(3)?.let { vipBeanSlot ->
                    ImageLoadManager.load(
                        binding.ivBenefit4,
                        vipBeanSlot.icon,
                        vipBeanSlot.defaultRes
                    )
                    binding.benefit4Text.text = vipBeanSlot.desc
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by all three layouts. It wires the buy and watch-ad buttons to the caller's listener
     * and copies the reward views into fields, so updateRewardViews and the countdown listener
     * reach them whatever layout was built.
     */
    private fun bindRemoveAdsButtons(
        binding: LayoutRemoveAdsBinding,
        clickListener: View.OnClickListener
    ) {
        binding.buyRemoveAdsButton.setOnTouchListener(ButtonTouchListener())
        binding.buyRemoveAdsButton.setOnClickListener(clickListener)

        binding.watchAdHintButton.setOnTouchListener(ButtonTouchListener())
        binding.watchAdHintButton.setOnClickListener(clickListener)

        rewardFreeTimeText = binding.rewardFreeTimeText
        freeBadge = binding.freeBadge
        remainingTimeText = binding.remainingTimeText
        watchAdButton = binding.watchAdButton
        watchAdLayout = binding.watchAdLayout
        unlockLayout = binding.unlockLayout
        hintView = binding.hintView
        unlockedBadge = binding.unlockedBadge
        // The watch-ad entry follows shouldHideWatchAd; when it is hidden, adjustRewardLayout
        // resizes what remains.
        if (!shouldHideWatchAd()) {
            binding.watchAdHintButton.visibility = View.VISIBLE
        } else {
            binding.watchAdHintButton.visibility = View.GONE
            adjustRewardLayout(binding)
        }
    }

    /**
     * Posted so measuredWidth is known. A view wider than 126 scaled units gets a top margin of
     * -47 units and a negative right margin of half the overflow plus 11 units. For example, at
     * scale 1 and width 200 the threshold is 126 and the right margin is (126 - 200) / 2 - 11 =
     * -48 before toPx. Narrower views keep their margins, and the cast requires a FrameLayout
     * parent.
     */
    private fun postAdjustMargin(view: View?) {
        view?.post {
            val scale = AutoLayoutConfig.getScale()
            val width = view.measuredWidth.toFloat()
            val threshold = (126 * scale).toInt().toFloat()
            if (width > threshold) {
                val params = view.layoutParams as FrameLayout.LayoutParams
                ViewSizeUtil.apply {
                    params.setMargins(
                        0,
                        toPx(-47f * scale),
                        toPx((threshold - width) / 2 - 11f * scale),
                        0,
                    )
                }
                view.layoutParams = params
            }
        }
    }

    private fun adjustWatchAdViews() {
        postAdjustMargin(watchAdLayout)
        postAdjustMargin(unlockLayout)
    }

    /**
     * Recomputes everything from RemoveAdsHelper and PurchaseManager, so it can run after any
     * event. The text reads as the free-time string followed by, for example, (2/5) when 2 of 5
     * allowed ads were watched.
     */
    private fun updateRewardViews() {
        val maxCount = RemoveAdsHelper.getMaxWatchCount()
        val freeTime = RemoveAdsHelper.getFreeTimeLeft()
        val watched = RemoveAdsHelper.getWatchedCount()

        rewardFreeTimeText?.text =
            resources.getString(R.string.removeads_reward_ads_free_time, freeTime) +" ($watched/$maxCount)"
        if (!shouldHideWatchAd()) {
            // The enabled watch button shows only when no reward unlock is active, an ad is ready
            // and remove_ads is not owned. Otherwise the disabled drawable and the unlock layout
            // with the countdown show.
            if (!RemoveAdsHelper.isUnlocked() && rewardLoaded && !PurchaseManager.isRemoveAdsPurchased()) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
                watchAdLayout?.visibility = View.VISIBLE
                unlockLayout?.visibility = View.GONE
            } else {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdLayout?.visibility = View.GONE
                unlockLayout?.visibility = View.VISIBLE
            }
            if (RemoveAdsHelper.isUnlocked()) {
                freeBadge?.visibility = View.VISIBLE
            } else {
                freeBadge?.visibility = View.INVISIBLE
            }
            // Recorded on every refresh while the entry is visible, including refreshes caused by
            // reward, load and expiry events.
            AnalysisManager.recordEvent(
                "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224",
                "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name),
                sourceLocation
            )
            hintView?.visibility = View.GONE
        } else {
            // When the entry is hidden, the reward text and badges are removed and hintView takes
            // their place.
            rewardFreeTimeText?.visibility = View.GONE
            freeBadge?.visibility = View.GONE
            unlockedBadge?.visibility = View.INVISIBLE
            hintView?.visibility = View.VISIBLE
        }
    }

    /**
     * Both subscriptions are stored so unsubscribeRx in finish can stop them.
     */
    private fun subscribeRxEvents() {
        rewardSubscription =
            RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java).subscribe(object : Observer<RewardRxBean> {
                override fun onNext(rewardRxBean: RewardRxBean?) {
                    if (rewardRxBean != null) {
                        // Only a granted reward advances RemoveAdsHelper, and the unlocked toast
                        // appears when that reward completes the unlock.
                        if (rewardRxBean.isReward) {
                            RemoveAdsHelper.onRewardEarned()
                            if (RemoveAdsHelper.isUnlocked()) {
                                ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
                            }
                        }
                        // Any reward event, granted or not, marks the ad as not loaded, so the
                        // button stays disabled until the next loaded event.
                        rewardLoaded = false
                        updateRewardViews()
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }
            })

        rewardLoadedSubscription =
            RxBus.get().autoUnRegister("TAG_KEY_REWARD_LOADED", Boolean::class.java).subscribe(object : Observer<Boolean?> {
                override fun onNext(aBoolean: Boolean?) {
                    // The payload value is ignored; any event counts as loaded.
                    rewardLoaded = true
                    updateRewardViews()
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }
            })
    }

    /**
     * Throttled through Once with this activity's toString as tag, so a click within 800 ms of the
     * last accepted one returns before analytics.
     */
    private fun onWatchAdClick() {
        if (Once.beenDone(800L, this.toString())){
            return
        }

        AnalysisManager.recordEvent("LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6", "谷歌_" + ActivityHelper.getAppContext().getString(R.string.app_name), sourceLocation)
        Once.markDone(this.toString())
        // Owners of remove_ads, or users with an active reward unlock, get the unlocked toast.
        // Otherwise a ready ad is shown, while a missing one triggers loadAd and a no-ads toast;
        // the later loaded event then enables the button.
        if (!RemoveAdsHelper.isUnlocked() && !PurchaseManager.isRemoveAdsPurchased()) {
            if (!rewardLoaded) {
                AdRegistry.nativeAd.loadAd()
                LogUtils.warn("RemoveInterstitialAdsHelper", "点击-没广告被拦截")
                ToastHelper.show(ActivityUtil.getString(R.string.removeads_no_reward_ads))
            } else {
                AiolosAnalysisManager.getInstance().recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
                AdRegistry.nativeAd.show()
            }
        } else {
            LogUtils.warn("RemoveInterstitialAdsHelper", "点击-不满足去广告条件被拦截")
            ToastHelper.show(ActivityUtil.getString(R.string.removeads_unlocked))
        }
    }

    /**
     * Only hides views and never reveals them. An owned unlock-all swaps the price and prompt for
     * the purchased layout and resets the button animation, and a union VIP hides the whole
     * remove-ads section.
     */
    private fun updatePurchasedState(binding: LayoutRemoveAdsPurchaseAllBinding) {
        if (PurchaseManager.isUnlockAllPurchased()) {
            logDebug("去广告已经购买")
            binding.purchaseAllPriceText.visibility = View.GONE
            binding.unlockAllStrokeText.visibility = View.GONE
            binding.unlockAllPurchasedLayout.visibility = View.VISIBLE
            AnimationHelper.reset(binding.btnPurchaseAll)
        }
        if (BBPayHelper.isUnionVip()) {
            binding.layoutRemoveAds.root.visibility = View.GONE
        }
    }

    /**
     * Runs after each price update, so an owned remove_ads shows the purchased badge instead of
     * the price that was just set.
     */
    private fun hideAdsIfPurchased(binding: LayoutRemoveAdsBinding) {
        if (PurchaseManager.isRemoveAdsPurchased()) {
            logDebug("去广告已经购买")
            binding.priceText.visibility = View.GONE
            binding.priceRow.visibility = View.GONE
            binding.purchasedBadge.visibility = View.VISIBLE
        }
    }

    /**
     *  是否隐藏观看广告入口
     */
    private fun shouldHideWatchAd(): Boolean {
        // Returns true when the config is missing or its rewardRemoveAd flag is off, or when the
        // user owns remove_ads or unlock-all or holds a VIP subscription. It is re-evaluated on
        // every call, so purchases made meanwhile take effect on the next refresh.
        logDebug("isHideWatchAd")
        val showAd = configBean?.rewardRemoveAd?.isShow == true
        if (ActivityHelper.isDebug()) {
            // The full config is serialised to the log only when ActivityHelper reports a debug
            // build.
            logDebug("isHideWatchAd show ad is $showAd configBean ${Gson().toJson(configBean)}")
        }
        if (!showAd) return true
        val purchased = PurchaseManager.isRemoveAdsPurchased()
        val unlockAll = PurchaseManager.isUnlockAllPurchased()
        val vip = PurchaseManager.isVipSubscribed()
        logDebug("isAllow $purchased isUnlockAll $unlockAll isSubscribeVip $vip")
        return purchased || unlockAll || vip
    }
}
