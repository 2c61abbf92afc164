/*
 * Renders one product card on the shop page and keeps its purchase button, corner tag and title in
 * step with the product's payment state. The secondary constructor stores the product, payment
 * data and action handler, then loads the image, wires the clicks and binds the data. Binding ends
 * in refreshState, which asks the handler for a numeric state and redraws the button and tag from
 * it. While attached, the view listens on the RxBus channel HOME_REFRESH_ACTION and turns each
 * matching event into a state, price or image refresh. It can also post events itself, to refresh
 * the other products of its modules. The state that refreshState stores is shared by the labels,
 * the click handlers and the button drawing.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService
import com.ralbetec.jalnoren.eshop.manager.ImageLoader
import com.ralbetec.jalnoren.eshop.manager.ProductDetailManager
import com.ralbetec.jalnoren.eshop.manager.StateUiManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionHandler
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsItemConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.TimeUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.a
import com.superdo.magina.autolayout.util.b
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商品 Item 视图：展示商品图、标题、价格按钮与标签，
 * 并订阅 HOME_REFRESH_ACTION 事件刷新状态与支付数据。
 */
class GoodsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsItemView(context, attrs, defStyleAttr) {

    // ===================== UI 组件 =====================
    private val goodsBox: AutoFrameLayout                    // 可点击的容器
    private val shareIcon: ImageView                         // 分享图标
    private val goodsImage: GoodsImageView                   // 商品图
    private val shadowImage: ImageView                       // 阴影图
    private val placeholderImage: ImageView                  // 占位图
    private val placeholderBox: View                         // 占位容器
    private val titleText: AutoStrokeTextView                // 描边标题文本
    private val buttonView: View                             // 购买按钮
    private val buttonBackground: ImageView                  // 按钮背景（长/短图）
    private val buttonContent: View                          // 按钮内容容器（可见/不可见切换）
    private val buttonLoading: View                          // 按钮加载态
    private val purchasedIcon: ImageView                     // 已购角标
    private val priceText: AutoStrokeTextView                // 现价
    private val oldPriceText: AutoStrokeTextView             // 原价（划线）
    private val tagImage: ImageView                          // 左上角标签
    private val tipsText: AutoStrokeTextView                 // 提示文案（限时免费剩余天数）
    private val rewardTipsLayout: View                       // 奖励提示容器

    // ===================== 业务数据与状态 =====================
    private var goodsData: GoodsData? = null                 // 当前商品数据
    /**
     * Replaced whenever loadPayData runs or an international refresh event arrives. bindGoodsData
     * copies its prices into goodsData, so it must be set before binding.
     */
    private var payData: EshopPayDataBean? = null            // 支付信息（含已购列表/限免信息）
    private var action: GoodsActionHandler? = null           // 外界动作处理器
    private var itemClass = 0
    private var itemStyle = 0
    private var autoScaleHeight = false                      // 是否启用自动高度
    private var sizeListener: ((Int, Int) -> Unit)? = null   // 图片真实尺寸回调
    /**
     * Set to true on the first successful bitmap. After that, loadGoodsImage returns at once, so a
     * network-change event cannot reload an image that is already shown.
     */
    private var skipLoad = false                             // 为 true 时不再加载商品图
    private var subscription: Subscription? = null           // RxBus 订阅
    /**
     * Cleared after refreshState sends the unlock-all module refresh. loadPayData also clears it
     * when the payment data has originGoodsType 1. While it stays false, that broadcast is not
     * repeated.
     */
    var needUnlockAll = true                                 // 是否需要解锁全部（国际化场景）
    var freeTry: FreeTryService? = null                      // 免费体验
    var newFlag = false
    private val logTag = "GoodsItemView"

    // 业务状态
    private var state = -1                                   // 当前业务状态 | 按钮展示模式
    /**
     * Set only for the duration of the redraw inside refreshState. A call that arrives while it is
     * set skips the redraw but still runs the international unlock check.
     */
    private var refreshing = false                           // 避免 refreshState 重入

    /**
     * Only this constructor fills in product data and click listeners. An instance built through
     * the primary constructor has no action handler, so refreshState returns immediately.
     */
    constructor(
        context: Context,
        data: GoodsData,
        config: GoodsItemConfig?,
        action: GoodsActionHandler?,
        autoScaleHeight: Boolean = false,
        sizeListener: ((Int, Int) -> Unit)? = null
    ) : this(context) {
        goodsData = data
        // 创建时获取支付数据
        payData = PayDataFactory.getInstance().create().getPayData(data.goodsId)
        // The handler must be stored before bindGoodsData below, because binding ends in
        // refreshState, and refreshState returns immediately while action is null.
        this.action = action
        itemClass = config?.itemClass() ?: 0
        itemStyle = config?.itemStyle() ?: 0
        this.autoScaleHeight = autoScaleHeight
        this.sizeListener = sizeListener

        // 1) 占位 → 图片回调
        loadGoodsImage(data)
        // 2) 点击
        bindClicks(data)
        // 3) 绑定商品数据
        bindGoodsData(data)
    }

    init {
        // The layout is inflated into this view before any findViewById below. All the non-null
        // view fields are assigned in this block, so every later method can use them directly.
        inflate(context, R.layout.eshop_layout_goods_item, this)
        // 遮罩 UI 若溢出边界，靠 clipChildren=false / padding=false 统一处理
        clipChildren = false
        clipToPadding = false

        goodsBox = findViewById(R.id.goods_box)
        shareIcon = findViewById(R.id.share_icon)
        goodsImage = findViewById(R.id.goods_image)
        shadowImage = findViewById(R.id.goods_shadow_image)
        placeholderImage = findViewById(R.id.goods_placeholder)
        placeholderBox = findViewById(R.id.goods_placeholder_box)
        titleText = findViewById(R.id.goods_title)
        buttonView = findViewById(R.id.goods_button)
        buttonBackground = findViewById(R.id.goods_button_background)
        buttonContent = findViewById(R.id.goods_button_content)
        buttonLoading = findViewById(R.id.goods_button_loading)
        purchasedIcon = findViewById(R.id.icon_purchased)
        priceText = findViewById(R.id.goods_price)
        oldPriceText = findViewById(R.id.goods_old_price)
        tagImage = findViewById(R.id.goods_tag)
        tipsText = findViewById(R.id.tvTips)
        rewardTipsLayout = findViewById(R.id.rlRewardTips)

        // The shadow is shifted down by ten times a.super_(), the same factor used for the sizes
        // throughout this class.
        shadowImage.translationY = a.super_() * 10
        // For Chinese, traditional Chinese, Japanese and Korean, the title is held to one line.
        // setGoodsName only shrinks the font for titles that are allowed to wrap.
        if (LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht" ||
            LanguageUtil.getLanguage() == "ja" || LanguageUtil.getLanguage() == "ko") {
            titleText.maxLines = 1
        }
    }

    /** 模块 ID */
    private val moduleId: String
        get() = goodsData?.moduleId ?: ""

    /** inAppProductID */
    private val inAppProductId: String
        get() = goodsData?.inAppProductID ?: ""

    /** 当前版本号 */
    private val version: String
        get() = goodsData?.version ?: "0"

    /** 模块 ID 列表 */
    private val moduleIds: List<String>
        get() = listOf(moduleId)

    /** 状态标签（用于埋点等） */
    override fun stateLabel(): String {
        // Values: 1 is limited-time free, 2 is VIP purchase, 3 is in-app purchase, and 6 is free
        // trial, whose label also depends on the trial status. Any other state, including the
        // initial -1, gives an empty label.
        return when (state) {
            1 -> "限免"
            2 -> "VIP购买"
            3 -> "内购购买"
            6 -> {
                // freeTry is only filled by refreshButton in state 6, so this branch reads the
                // service found during the last redraw. A null service or an unknown status yields
                // an empty label.
                when (freeTry?.getStatus()) {
                    1 -> "直接试玩"
                    2 -> "激励广告"
                    3 -> "道具试玩"
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /** 按钮文案（用于埋点与 UI） */
    override fun buttonText(): String {
        // Read at click time and passed to the action handler together with stateLabel. State 4
        // has a button text but no state label, and states 2 and 3 share one text.
        return when (state) {
            1 -> "限时免费"
            2, 3 -> "立即前往"
            4 -> "购买按钮"
            6 -> "免费解锁"
            else -> ""
        }
    }

    // ===================== 生命周期 / 绑定 =====================

    /**
     * 只有 state 变为“限免”时展示
     */
    private fun updateRemainingDays() {
        // TimeUtil turns the free configuration's end date into the remaining-days text. The date
        // argument is null when payData or its free config is absent. The tip's visibility is not
        // changed here.
        tipsText.setStrokeText(
            TimeUtil.getRemainingDays(payData?.freeConfig?.endDate)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing runs before loadPayData, so the first refreshState inside subscribeRefresh
        // uses the payment data fetched by the constructor. loadPayData then fetches it again and,
        // for originGoodsType 1, rebinds the card.
        subscribeRefresh()
        loadPayData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the subscription lets the next attach subscribe again and rerun the initial
        // refreshState.
        unsubscribeRefresh()
    }

    /**
     * 订阅刷新事件（RxBus）
     *
     * - 按 goodsId 过滤或 TAG_REFRESH_ALL_ITEM 全量刷新
     * - 分发到 [handleAction] 按 key 处理
     */
    private fun subscribeRefresh() {
        // Prevents a second subscription when the view is attached again without a detach in
        // between. The initial refreshState also runs only when a new subscription is made.
        if (subscription != null) return
        refreshState(true) // 刷新按钮状态
        // Events are observed on the main thread, so onNext and handleAction may touch views
        // directly. onError and onCompleted do nothing.
        subscription = RxBus.get()
            .autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Action>() {
                override fun onCompleted() {}
                override fun onError(throwable: Throwable) {}
                override fun onNext(bean: Action) {
                    // An event is accepted when it targets every card through TAG_REFRESH_ALL_ITEM
                    // or names this card's goodsId. All other events on the channel are dropped
                    // here.
                    if (TextUtils.equals(bean.goodsId, "TAG_REFRESH_ALL_ITEM") ||
                        TextUtils.equals(bean.goodsId, goodsData?.goodsId)
                    ) {
                        EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(bean))
                        refreshGoods()
                        // 刷新支付数据
                        if (ShopManager.isInternationalApp()) {
                            // Only international builds refetch payment data on every accepted
                            // event. Domestic builds refetch it later, inside handleAction, for
                            // the keys that call loadPayData.
                            this@GoodsItemView.payData = PayDataFactory.getInstance()
                                .create().getPayData(goodsData?.goodsId)
                        }
                        // handleAction runs after the payment data is replaced, so the work it
                        // posts sees the fresh values.
                        handleAction(bean)
                    }
                }
            })
    }

    /** 分发 HOME_REFRESH_ACTION 事件，按 key 做不同处理 */
    private fun handleAction(action: Action) {
        // Each branch posts its work to the view's message queue, so it runs after the current
        // event has been handled; unknown keys are ignored. For example, KEY_REFRESH_ITEM naming
        // this card's goodsId redraws the state and then refreshes the module's products. The same
        // key with TAG_REFRESH_ALL_ITEM redraws and reloads payment data but never cascades to the
        // module.
        when (action.key) {
            "KEY_REFRESH_ITEM" -> post {
                // 刷新本 item
                refreshState(true)
                // 刷新同模块下的商品
                if (TextUtils.equals(action.goodsId, goodsData?.goodsId)) {
                    // Only the card named by the event starts the module cascade. This keeps an
                    // all-items refresh from making every card post module events.
                    refreshModuleList()
                }
                if (TextUtils.equals(action.goodsId, "TAG_REFRESH_ALL_ITEM")) {
                    loadPayData()
                }
            }
            "KEY_REFRESH_ITEM_STATE_AND_PRICE" -> post {
                loadPayData()
            }
            "KEY_REFRESH_ITEM_PRICE" -> post {
                loadPayData()
            }
            "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" -> post {
                // Reuses loadGoodsImage, which does nothing once an image has loaded, so only
                // cards still showing the placeholder retry.
                goodsData?.apply { loadGoodsImage(this) }
            }
        }
    }

    private fun unsubscribeRefresh() {
        subscription?.unsubscribe()
        subscription = null
    }

    // ===================== 状态 / 数据刷新 =====================

    /**
     * 根据外部动作处理器获取 state → 刷新按钮 → 更新标签
     */
    private fun refreshState(check: Boolean) {
        // Without a handler, no state can be computed and the card keeps its current drawing.
        // Because state starts at -1, the first checked call redraws unless the handler itself
        // returns -1.
        val actionHandler = action ?: return
        // version falls back to "0" and the limited-free flag to false when product or payment
        // data is missing, so the handler always gets non-null values for those two.
        val nextState = actionHandler.getState(
            version,
            payData?.isLimitFree ?: false,
            payData
        )
        // 避免重复应用同一状态；refreshing 防重入
        if ((!check || nextState != state) && !refreshing) {
            // With check true, the redraw happens only when the state changed. setGoodsName passes
            // false to force a redraw after prices or title change, even if the state number is
            // the same. state is stored before drawing, so it holds the new value even when
            // drawing throws, for example on an unparsable colour string.
            try {
                refreshing = true
                state = nextState
                refreshButton(state)
                updateTag(state, getItemData())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // 无论如何都复位重入标志
                refreshing = false
            }
        }
        // This check runs after the redraw and outside the refreshing guard. It uses the stored
        // state even when no redraw took place.
        if (ShopManager.isInternationalApp() && state == 3) {
            // 国际化：处于内购状态且尚未解锁全部 → 发“解锁全部”
            if (payData?.originGoodsType == 1 && needUnlockAll) {
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payData))
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payData?.moduleIdList))
                // For a bundle already in the in-app purchase state, this refreshes the other
                // products of its modules. Clearing needUnlockAll afterwards keeps later
                // refreshState calls from repeating the broadcast.
                refreshModuleList()
                needUnlockAll = false
            }
        }
    }

    /**
     * 刷新支付数据中模块下的商品
     */
    private fun refreshModuleList() {
        // The cascade needs both objects: it reads the module list from payment data and the
        // product type and id from goodsData. Without them it only logs.
        if (payData != null && goodsData != null) {
            // goodsType 0 is treated as a single product, and any other type as a product that
            // contains modules.
            if (goodsData!!.goodsType == 0) {
                EshopLogUtil.e("支付成功回调", "refreshModuleList", "刷新单品数据")
                // A single product looks only at the first module id. It posts a price refresh for
                // every product detail of that module, which can include this card itself; the
                // events reach cards by goodsId.
                payData?.moduleIdList?.let {
                    val results = ProductDetailManager.INSTANCE.getDetailsByModuleId(it[0])
                    for (result in results) {
                        RxBus.get().post(
                            "HOME_REFRESH_ACTION",
                            Action("KEY_REFRESH_ITEM_PRICE", result.goodsID.toString())
                        )
                    }
                }
            } else {
                // A product with modules walks every module and skips its own goodsId, so it does
                // not re-trigger its own refresh.
                val goodsIdList = payData?.moduleIdList!!
                goodsIdList.forEach { module ->
                    val listBeans = ProductDetailManager.INSTANCE.getDetailByModuleId(module)
                    listBeans.forEach { bean ->
                        if (!TextUtils.equals(bean?.goodsID.toString(), goodsData?.goodsId)) {
                            // Single products in the module are refreshed through
                            // ShopManager.refreshData. Combined products get a state-and-price
                            // event, which makes their cards call loadPayData.
                            if (bean?.goodsType == 0) {
                                EshopLogUtil.e("refreshModuleList", "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(bean))
                                ShopManager.refreshData(bean.goodsID.toString())
                            } else {
                                EshopLogUtil.e("refreshModuleList", "刷新含有子模块的组合商品：数据是:" + JsonUtil.toJson(bean))
                                RxBus.get().post(
                                    "HOME_REFRESH_ACTION",
                                    Action(
                                        "KEY_REFRESH_ITEM_STATE_AND_PRICE",
                                        bean.goodsID.toString()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "数据异常")
        }
    }

    /** 加载支付数据（异常只打印） */
    private fun loadPayData() {
        try {
            // A new factory instance is created on every call. If the lookup throws, the error is
            // only printed and the old payData stays in place.
            val factory = PayDataFactory.getInstance().create()
            payData = factory.getPayData(goodsData?.goodsId)
            // Only payment data with originGoodsType 1 triggers a rebind. needUnlockAll is cleared
            // first, so the refreshState reached through bindGoodsData and setGoodsName does not
            // send the unlock-all broadcast again.
            if (payData?.originGoodsType == 1) {
                needUnlockAll = false
                bindGoodsData(goodsData!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载商品图：
     * - [skipLoad] 为 true 时跳过
     * - 占位、真实加载、上报失败与请求
     * - 暴露尺寸回调
     */
    private fun loadGoodsImage(data: GoodsData) {
        if (skipLoad) return
        val placeholder = if (ShopManager.isInternationalApp()) {
            R.drawable.eshop_overseas_placeholder
        } else {
            R.drawable.eshop_inland_placeholder
        }
        val imageUrl = data.goodsImage
        // 占位态
        placeholderImage.setImageResource(placeholder)
        // Every call first resets the card to placeholder mode. The product image is left
        // INVISIBLE rather than GONE, so it keeps its layout space while loading.
        placeholderBox.visibility = VISIBLE
        shadowImage.visibility = GONE
        goodsImage.visibility = INVISIBLE

        // 加载成功后隐藏占位并展示商品图
        val callback: (Bitmap?, Boolean) -> Unit = { bitmap, isCache ->
            if (bitmap != null) {
                // Only a non-null bitmap counts as success. A null bitmap leaves the placeholder
                // shown and skipLoad false, so a later call can retry.
                skipLoad = true
                placeholderBox.visibility = GONE
                shadowImage.visibility = VISIBLE
                goodsImage.visibility = VISIBLE
                if (!isCache) {
                    // Successful loads are recorded only when they did not come from the cache,
                    // matching the failure report below, so cache hits are never reported.
                    EshopAioManager.recordImageLoad(true, imageUrl)
                }
            }
        }
        this.goodsImage.load(context, imageUrl, autoScaleHeight, object : GoodsImageView.LoadCallback {
            override fun onSuccess(bitmap: Bitmap?, fromCache: Boolean) {
                callback.invoke(bitmap, fromCache)
            }

            override fun onFailed(msg: String, fromCache: Boolean) {
                // 非缓存加载失败时上报
                if (!fromCache) {
                    EshopAioManager.recordImageLoad(
                        false, "${imageUrl}_${msg}"
                    )
                }
            }

            // Returns true only when a sizeListener was supplied to the constructor. That listener
            // receives the image's width and height.
            override fun onSizeReady(width: Int, height: Int): Boolean {
                sizeListener?.invoke(width, height)
                return sizeListener != null
            }

            override fun onRequest() {
                EshopAioManager.recordHomeImageRequest()
            }
        })
    }

    /** 按文本内容设置并返回控件宽度（含留白） */
    private fun measureTextWidth(text: TextView): Int {
        // The width is 12 times a.super_() plus the measured text width at one pixel above the
        // current text size. The view is resized to it, and the same value is returned for the
        // button width sum. Example with a.super_() as 1: text measuring 100 gives 112.
        val width = (a.super_() * 12).toInt() +
            UIUtils.calculateTextWidth(text.text.toString(), text.textSize + 1).toInt()
        UIUtils.setViewWidth(text, width)
        return width
    }

    /** 更新按钮（文案 / 原价显示与按钮宽度、布局位置调整） */
    private fun updateButton(data: GoodsData, stateUi: EshopStateUiBean, boolean: Boolean) {
        // 现价
        val stringTip = if (TextUtils.isEmpty(stateUi.btnText)) data.goodsPrice else stateUi.btnText
        // A non-empty button text from the state UI replaces the product price. The price appears
        // on this line only when the state supplies no text.
        priceText.setStrokeText(stringTip)
        // Color.parseColor throws on an unparsable stroke colour. When this is reached through
        // refreshState, that exception is caught there.
        priceText.setStrokeColor(Color.parseColor(stateUi.homeTextStroke))
        // 原价（限免时展示现价）
        if (state == 1) {
            // In state 1, the second price line carries the product's normal price. The main line
            // shows the state's own text whenever it has one.
            oldPriceText.setStrokeText(data.goodsPrice)
        } else {
            oldPriceText.setStrokeText(data.goodsOriginPrice)
        }
        oldPriceText.setStrokeColor(Color.parseColor(stateUi.homeTextStroke))
        // 根据 autoScaleHeight 区分按钮底部距离
        var buttonBottom = 23
        // A card with automatic height keeps its button 43 units from the bottom instead of 23.
        // bindGoodsData applies the same two values while prices are loading.
        if (autoScaleHeight) {
            buttonBottom = 43
        }
        // 适配底部距离（按屏幕缩放）
        val layoutParams = buttonView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, (buttonBottom * a.super_()).toInt())

        oldPriceText.visibility = GONE
        // 计算价格文本所需宽度
        var priceWidth =
            80 * a.super_() + measureTextWidth(priceText)
        // The original price is shown only when the product allows it and the caller passes true.
        // refreshButton passes false for states 2, 3 and 6.
        val haveOldPrice = data.isShowOriginPrice && boolean
        // 原价显示
        if (haveOldPrice) {
            oldPriceText.visibility = VISIBLE
            // Example with a.super_() as 1: a price measuring 100 gives 80 + 112 = 192. An
            // original price measuring 150 adds 162 + 11, giving 365, which fits the 373 short
            // button. An original price measuring 160 gives 375 and counts as too long.
            priceWidth = priceWidth + measureTextWidth(oldPriceText) + (11 * a.super_()).toInt()
        } else {
            oldPriceText.visibility = GONE
        }
        val shortWidth = (373 * a.super_()).toInt()
        val longWidth = (710 * a.super_()).toInt()
        // 短按钮放不下价格时：宽版商品切换到长按钮，否则隐藏原价
        val isTooLong = shortWidth < priceWidth
        val showLongBackground: Boolean
        // When the prices are too wide, only broad products switch to the 710 long background.
        // Other products drop the original price and keep the short button with the current price
        // alone.
        if (isTooLong && !data.isBroad) {
            oldPriceText.visibility = GONE
            showLongBackground = false
        } else {
            showLongBackground = isTooLong
        }
        val imageUrl: String?
        val btnLayoutWidth: Int
        val defaultBtn: Int
        if (showLongBackground) {
            imageUrl = stateUi.homeLongImg
            btnLayoutWidth = longWidth
            UIUtils.setViewWidth(buttonView, btnLayoutWidth)
            UIUtils.setViewWidth(buttonBackground, btnLayoutWidth)
            // The reward-tips layout gets the width value matching the chosen background: 730 for
            // the long one and 373 for the short one.
            b.switch_(rewardTipsLayout, 730f, 0f)
            defaultBtn = stateUi.defaultHomeLongBtn
        } else {
            imageUrl = stateUi.homeBtnImg
            btnLayoutWidth = shortWidth
            UIUtils.setViewWidth(buttonView, btnLayoutWidth)
            UIUtils.setViewWidth(buttonBackground, btnLayoutWidth)
            b.switch_(rewardTipsLayout, 373f, 0f)
            defaultBtn = stateUi.defaultHomeBtn
        }
        // A blank or null image URL from the state UI falls back to the state's default drawable.
        // With a URL, that drawable is passed twice to the loader, and any loader exception is
        // only printed.
        if (imageUrl?.isNotBlank() == true) {
            try {
                ImageLoader.load(buttonBackground, imageUrl, defaultBtn, defaultBtn)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            buttonBackground.setImageResource(defaultBtn)
        }
    }

    /** 根据状态刷新按钮展示（含不同状态下的 UI 差异） */
    private fun refreshButton(state: Int) {
        EshopLogUtil.e("refreshButton", state)
        val stateUi = StateUiManager.getStateUi(state)
        // Any grey filter from an earlier disabled or unavailable-trial state is removed first, so
        // a card that moves to an active state regains its colours.
        buttonBackground.colorFilter = null
        // 刷新支持不同状态的ui逻辑
        when (state) {
            1 -> {
                buttonView.visibility = VISIBLE
                purchasedIcon.visibility = GONE
                rewardTipsLayout.visibility = GONE

                // State 1 is the only branch that also writes the remaining-days tip.
                updateButton(goodsData!!, stateUi, true)
                updateRemainingDays()
            }
            2, 3 -> {
                buttonView.visibility = VISIBLE
                purchasedIcon.visibility = GONE
                rewardTipsLayout.visibility = GONE

                updateButton(goodsData!!, stateUi, false)
            }
            4 -> {
                buttonView.visibility = VISIBLE
                purchasedIcon.visibility = GONE
                rewardTipsLayout.visibility = GONE

                updateButton(goodsData!!, stateUi, true)
            }
            6 -> {
                buttonView.visibility = VISIBLE
                purchasedIcon.visibility = GONE
                rewardTipsLayout.visibility = GONE

                // The free-trial service is looked up by the payment data's goodId on every
                // redraw. When none exists, the button is made visible but its size and text are
                // not updated.
                freeTry = FreeTryManager.getInstance().getFreeTry(payData?.goodId)
                freeTry?.let {
                    updateButton(goodsData!!, it.data, false)
                    // A trial that cannot start is drawn with a zero-saturation filter and a fixed
                    // stroke colour. Its click still reaches the action handler with state 6.
                    if (!it.canStartFreeTry()) {
                        val grayMatrix = ColorMatrix()
                        grayMatrix.setSaturation(0f) // 0-greyscale  1-origin color
                        val cf = ColorMatrixColorFilter(grayMatrix)
                        buttonBackground.colorFilter = cf
                        priceText.setStrokeColor(Color.parseColor("#818181"))
                        oldPriceText.setStrokeColor(Color.parseColor("#818181"))
                    }
                }
            }
            else -> {
                // Any other state, including the initial -1, is drawn as disabled. The button is
                // laid out first, then its press animation is cleared and it is greyed with the
                // same filter and colour as an unavailable trial.
                updateButton(goodsData!!, stateUi, true)
                buttonView.visibility = VISIBLE
                purchasedIcon.visibility = GONE
                UIUtils.setButtonAniClear(buttonView)
                val grayMatrix = ColorMatrix()
                grayMatrix.setSaturation(0f)
                val cf = ColorMatrixColorFilter(grayMatrix)
                buttonBackground.colorFilter = cf
                priceText.setStrokeColor(Color.parseColor("#818181"))
                oldPriceText.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    /** 根据状态刷新左上角标签（限时免费/免费体验等） */
    private fun updateTag(state: Int, data: GoodsData?) {
        // Without data, the tag and the title margins are left unchanged.
        if (data == null) {
            return
        }
        val isInternational = ShopManager.isInternationalApp()
        tagImage.visibility = GONE
        // 计算标题右边距
        var titleMarginEnd = 29f
        // The title's right margin is 29 in state 1 and 160 otherwise. Both values pass through
        // b.o, like the left and top margins.
        if (state != 1) {
            titleMarginEnd = 160f
        }
        val layoutParams = titleText.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            b.o(29f), b.o(23f),
            b.o(titleMarginEnd), 0
        )
        if (state == 1) {
            val tag = GoodsData.Tag.LIMITED_TIME_FREE
            tagImage.visibility = VISIBLE
            tagImage.setImageResource(
                if (isInternational) tag.iconOverseas else tag.iconInland
            )
        } else if (state == 6) {
            // In state 6, the free-trial tag is hidden only when the service reports status -1. A
            // null service still shows the tag, since null is not -1.
            if (freeTry?.getStatus() != -1) {
                val tag = GoodsData.Tag.FREE_TRY
                tagImage.visibility = VISIBLE
                tagImage.setImageResource(
                    if (isInternational) tag.iconOverseas else tag.iconInland
                )
            }
        } else {
            // Every other state falls back to the product's own tag, if it has one, in its inland
            // or overseas variant.
            if (data.tag != null) {
                val tag = data.tag ?: return
                tagImage.visibility = VISIBLE
                tagImage.setImageResource(
                    if (ShopManager.isInternationalApp()) tag.iconOverseas else tag.iconInland
                )
            }
        }
    }

    /** 初始化按钮点击监听 */
    private fun bindClicks(data: GoodsData) {
        // 过渡名：Activity 转场共享元素（分享图标）
        ViewCompat.setTransitionName(shareIcon, "shareIcon")
        // 购买按钮
        buttonView.setOnClickListener {
            // Both listeners capture the data given at bind time, while state and payment data are
            // read when the click happens.
            onButtonClick(data, it)
        }
        UIUtils.setButtonAni(goodsBox)
        // 整块点击
        goodsBox.setOnClickListener {
            // The whole card goes to onShare, which also receives shareIcon with the transition
            // name set above.
            onShareClick(data, it)
        }
    }

    /**
     * 设置标题（多行时文字过长则缩小字号），并刷新按钮状态
     */
    private fun setGoodsName(data: GoodsData, name: String?) {
        // An empty or null name from the price lookup falls back to the product's own name.
        val title = if (name.isNullOrEmpty()) data.goodsName else name
        // The title is set in a post so that measuredWidth is available. A multi-line title wider
        // than the view at size 36 is switched to 28 before the text is applied.
        titleText.post {
            if (titleText.maxLines != 1) {
                val defaultTextSize = b.interface_(36)
                if (UIUtils.calculateTextWidth(title, defaultTextSize).toInt() > titleText.measuredWidth) {
                    titleText.setTextUnitSize(28)
                }
            }
            titleText.setStrokeText(title)
        }
        // This forced refresh runs at once, before the posted title update, so the button reflects
        // the new prices even while the title is still pending.
        refreshState(false)
    }

    /** 整块点击 → 交由动作处理器处理 */
    private fun onShareClick(data: GoodsData, view: View) {
        action?.onShare(state, "", data, shareIcon)
    }

    /** 按钮点击 → 交由动作处理器处理 */
    private fun onButtonClick(data: GoodsData, view: View) {
        // The labels are computed from the state at the moment of the click, so they match what
        // the button currently shows.
        action?.onButtonClick(
            state,
            payData,
            moduleId,
            data,
            buttonText(),
            stateLabel()
        )
    }

    // ===================== BaseGoodsItemView 覆写扩展 =====================

    /**
     * 绑定商品数据：先走基类填充基础字段，再用支付数据补充价格。
     * 若 ShopCallback 需要重新获取支付信息，则异步查询商品信息后刷新价格与标题。
     */
    override fun bindGoodsData(data: GoodsData) {
        super.bindGoodsData(data)
        try {
            // Payment prices overwrite goodsData's fields, and priceTag receives the payment
            // currency code. In the constructor and in loadPayData, goodsData is the same object
            // as data.
            if (payData != null) {
                goodsData?.originPrice = payData!!.originPrice
                goodsData?.price = payData!!.price
                goodsData?.priceTag(payData!!.currencyCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 需要时通过 ShopCallback 异步获取商品价格信息
        val callback = ShopManager.callback
        // When the callback asks for fresh price info, the button shows its loading view in the
        // short layout until the lookup answers. Otherwise the title is set at once and the state
        // redrawn.
        if (callback != null && callback.reloadPayInfo()) {
            buttonContent.visibility = GONE
            buttonLoading.visibility = VISIBLE

            var layoutSize = 373
            val durationLayoutParams = buttonView.layoutParams as RelativeLayout.LayoutParams
            var durationMarginBottom = 23
            if (autoScaleHeight) {
                durationMarginBottom = 43
            }
            durationLayoutParams.setMargins(
                0, 0, 0,
                (durationMarginBottom * a.super_()).toInt()
            )
            UIUtils.setViewWidth(buttonView, (layoutSize * a.super_()).toInt())
            UIUtils.setViewWidth(buttonBackground, (layoutSize * a.super_()).toInt())
            buttonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)

            // The lookup ids start with the payment sku and add the in-app product id only when it
            // is non-empty and different. Example: sku "A" with in-app id "A" asks for ["A"],
            // while sku "A" with in-app id "B" asks for ["A", "B"].
            val sku = payData?.sku
            val trim = inAppProductId
            val productIds: MutableList<String> = ArrayList()
            if (!TextUtils.isEmpty(sku)) {
                productIds.add(sku!!)
            }
            if (!TextUtils.equals(sku, trim) && !TextUtils.isEmpty(trim)) {
                productIds.add(trim)
            }

            EshopLogUtil.d(logTag, JsonUtil.toJson(productIds))
            callback.getComProductInfo(productIds
            ) { data1 ->
                val resultData: String? = data1[sku]
                // The answer map is keyed by product id. The sku entry supplies the price data,
                // and the in-app entry is used only for its name.
                val resultOriginData: String? = data1[trim]
                var title = ""
                if (!TextUtils.isEmpty(resultData)) {
                    val resultBean =
                        JsonUtil.fromJson(resultData, EshopComInfoBean::class.java)
                    var originResultBean: EshopComInfoBean? = null
                    if (!TextUtils.isEmpty(resultOriginData)) {
                        originResultBean =
                            JsonUtil.fromJson(resultOriginData, EshopComInfoBean::class.java)
                    }
                    // The price tag is chosen in this order: the tag returned by the lookup, then,
                    // in international builds, one parsed from the returned price, then the
                    // currency string resource.
                    val priceTag: String
                    if (resultBean.priceTag.isNotBlank()) {
                        priceTag = resultBean.priceTag
                    } else if (ShopManager.isInternationalApp()) {
                        priceTag = data.parsePriceTag((resultBean.price))
                    } else {
                        priceTag = ActivityHelper.getContext()
                            .getString(R.string.eshop_price_unit)
                    }
                    data.priceTag(priceTag)
                    // International builds derive the original price from priceAmountMicros.
                    // Domestic builds take both prices directly from the answer.
                    if (ShopManager.isInternationalApp()) {
                        data.setFormatOriginPrice(resultBean.priceAmountMicros)
                        data.price = resultBean.price
                    } else {
                        data.originPrice = resultBean.originPrice
                        data.price = resultBean.price
                    }

                    buttonContent.visibility = VISIBLE
                    buttonLoading.visibility = GONE

                    // International builds prefer a non-blank payment goods name. Otherwise the
                    // in-app entry's name wins over the sku entry's name, and an empty title falls
                    // back to the product name in setGoodsName.
                    val trim1 = payData?.goodsName?.trim()
                    if (!TextUtils.isEmpty(trim1) && ShopManager.isInternationalApp()) {
                        title = payData?.goodsName ?: ""
                    } else {
                        if (TextUtils.isEmpty(originResultBean?.name)) {
                            if (!TextUtils.isEmpty(resultBean.name)) {
                                title = resultBean.name
                            }
                        } else {
                            title = originResultBean?.name ?: ""
                        }
                    }
                } else {
                    // Without a sku answer, domestic builds restore the button content, while
                    // international builds keep the loading view shown.
                    if (!ShopManager.isInternationalApp()) {
                        buttonContent.visibility = VISIBLE
                        buttonLoading.visibility = GONE
                    }
                }
                // Both outcomes end in setGoodsName, which forces a state redraw using the prices
                // written above.
                setGoodsName(data, title)
            }
        } else {
            setGoodsName(data, "")
        }
    }

    /**
     * Only bundles with originGoodsType 1 report, using the purchased list from the current
     * payment data.
     */
    override fun reportPurchasedShow() {
        // 上报已购子商品的曝光
        if (payData?.originGoodsType == 1) {
            payData?.purchasedDataList?.apply {
                forEach {
                    // Each purchased sub-product is reported as its own event, pairing the
                    // parent's id and name with the child's. LinkedHashMap keeps the keys in
                    // insertion order.
                    val map = LinkedHashMap<String, String?>()
                    map["productId"] = payData?.rxGoodsId
                    map["productName"] = payData?.goodsName
                    map["purchaseProductId"] = it.goodsID.toString()
                    map["purchaseProductName"] = it.goodsName
                    SharjahEventManager.get().recordPurchasedShow(map)
                }
            }
        }
    }
}
