/*
 * Routes the app's ad-removal entry points to a module registered as "RemoveAds" in
 * AppModuleManager, which is reached through getImpl. When that module is absent, checks return
 * false and actions do nothing. Whether to show an entry depends on purchase state from
 * GooglePlayPurchasesPao, on whether the subscribe and shop plugins exist, and on the module's
 * needShowAdView. showWithConfig picks the shop, the subscribe flow or the module's dialog by
 * showType, and a path that cannot run falls back to show. show stops when offline or when the
 * module says not to show.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.base.ConstTag
import com.jalnoren.baseservice.R
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.jalnoren.plugins.interfaces.IShop
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Describe：广告内购-入口
 */
object RemoveAdsPao {

    private var mRemoveAdsView: IRemoveAdsView? = null
    /**
     * Returns the field when it is set; otherwise it looks up "RemoveAds" and returns the result
     * only if it implements IRemoveAdsView, else null.
     */
    private fun getImpl(): IRemoveAdsView? {
        if (mRemoveAdsView == null) {
            val iModule = AppModuleManager.get().getModule<IRemoveAdsView>("RemoveAds")
            if (iModule is IRemoveAdsView) {
                return iModule
            } else {
                return mRemoveAdsView
            }
        } else {
            return mRemoveAdsView
        }
    }

    /**
     * 菜单界面广告默认展示
     */
    fun bannerNeedShow(): Boolean {
        //订阅会员或者去广告
        if (GooglePlayPurchasesPao.isSubscribeVip() ||
            GooglePlayPurchasesPao.isUnlockAll()
        ) {
            // Subscribers and unlock-all buyers never get the banner, and the module is not asked.
            return false
        }
        return getImpl()?.needShowAdView() ?: false
    }

    fun destroy() {
        getImpl()?.destroy()
    }

    /**
     * 入口曝光上报
     */
    fun entryExposure(sourceRoute: SubscribeSourceRouteBean) {
        SubscribePao.sendEntryExposureEvent(sourceRoute)
    }

    fun hasRemoveAd(): Boolean = getImpl()?.hasRemoveAd() ?: false

    fun hasRemoveAll(): Boolean = getImpl()?.hasRemoveAll() ?: false

    fun init() {
        getImpl()?.init()
    }

    fun isCanRemoveAds(): Boolean = getImpl()?.isCanRemoveAds() ?: false
    fun needShowAdView(): Boolean = getImpl()?.needShowAdView() ?: false

    /** 没有来源的入口（横幅上的去广告按钮） */
    fun show() = show(SubscribeSourceRouteBean())

    fun show(sourceRoute: SubscribeSourceRouteBean) {
        //断网
        if (!NetUtil.isNetActive()) {
            // When offline, only a short toast appears, and the visibility check below is not
            // reached.
            ToastUtil.showToastShort(R.string.net_error)
            return
        }
        //不展示
        if (!needShowAdView()) {
            // Returns silently, with no toast or log, when the module says not to show or is
            // missing.
            return
        }
        showLog("展示内购弹窗")
        getImpl()?.show(sourceRoute)
    }

    fun showLog(msg: String) {
        ConstTag.log("remove_ad_entry_tag", msg)
    }

    fun showToSubscribeDialog() {
        getImpl()?.showToSubscribeDialog()
    }

    /**
     * 拉起内购弹窗
     * @param showType 弹窗样式
     * @param isShowBridgeDialog 是否展示中间层
     * @param sourceRoute 订阅-触发来源
     */
    fun showWithConfig(
        showType: Int,
        isShowBridgeDialog: Boolean,
        sourceRoute: SubscribeSourceRouteBean
    ) {
        showLog("展示，ShowType=${RemoveAdEntryConfigBean.ShowType.mapTag(showType)}, isShowBridgeDialog = $isShowBridgeDialog")
        val currentAct = App.get().curAct

        when (showType) {
            200 -> {
                // Needs both the shop plugin and a current activity; if either is missing, the
                // module's dialog is shown instead.
                if (ShopPao.hasShop() && currentAct != null) {
                    ShopPao.openShop(currentAct, IShop.ShopInfoBean())
                } else {
                    showLog("商城插件，不存在")
                    show(sourceRoute)
                }
            }

            300 -> {
                if (SubscribePao.plugin == null) {
                    showLog("订阅插件，不存在，尝试展示矩阵商城")
                    // Retries with 100, which falls into the else branch, so 300 without the
                    // subscribe plugin ends in show(sourceRoute).
                    showWithConfig(100, isShowBridgeDialog, sourceRoute)
                } else {
                    if (isShowBridgeDialog) {
                        showToSubscribeDialog()
                    } else {
                        // With no current activity, nothing opens and nothing is logged.
                        currentAct?.apply {
                            SubscribePao.toSubscribe(this, sourceRoute)
                        }
                    }

                }
            }

            else -> {
                show(sourceRoute)
            }
        }
    }

    /**
     * 启动时展示判断
     */
    fun welcomeNeedShow(): Boolean {
        showLog("welcomeNeedShow")
        // If either plugin is present, this returns true without asking the module, so
        // needShowAdView decides only when neither exists.
        if (SubscribePao.plugin != null) {
            showLog("存在订阅，展示入口")
            return true
        }
        if (ShopPao.hasShop()) {
            showLog("存在商城，展示入口")
            return true
        }
        return getImpl()?.needShowAdView() ?: false
    }
}
