/*
 * Builds one AdTrackInfo per tracking type and hands it to the SDK's AdStatManager, with time
 * fields in milliseconds.
 */
package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager

/**
 * 广告入口场景统计：交给广告 SDK 的统计（入口次数、展示次数、未展示原因；Banner 的展示时长）
 */
object TrackUtil {

    private const val ENTRY_AD_SCENE = 200
    private const val ENTRY_AD_SCENE_SHOWED = 201
    private const val ENTRY_AD_SCENE_REASON = 202
    private const val AD_CAN_SHOW_TIME = 210
    private const val AD_SHOW_TIME = 211

    /**
     * 记录一次广告入口：isShow 为已展示；未展示时 reason 为原因（StatConst.ShowFailReason）
     */
    @JvmStatic
    fun AppStatEntryAdScene(placementId: Int, isShow: Boolean, reason: String?) {
        // Each entry writes two records: the entry itself, then either a showed record or a reason
        // record. The entry count therefore equals the showed count plus the reason count.
        record(placementId, ENTRY_AD_SCENE, null, 0)
        if (isShow) {
            record(placementId, ENTRY_AD_SCENE_SHOWED, null, 0)
        } else {
            record(placementId, ENTRY_AD_SCENE_REASON, reason, 0)
        }
    }

    /**
     * 累计 Banner 的可展示时长与广告展示时长（秒）
     */
    @JvmStatic
    fun AppStatAdShowTimeAccumulated(placementId: Int, visibilityTime: Int, adShowTime: Int) {
        // Seconds become milliseconds in Long arithmetic, so the product cannot overflow Int; for
        // example, a visibilityTime of 12 becomes 12000.
        record(placementId, AD_CAN_SHOW_TIME, null, visibilityTime * 1000L)
        record(placementId, AD_SHOW_TIME, null, adShowTime * 1000L)
    }

    private fun record(placementId: Int, type: Int, reason: String?, timeMillis: Long) {
        val info = AdTrackInfo()
        // The placement id is sent as its decimal string and the time goes into fillTime; entry
        // records send a time of 0.
        info.placementId = placementId.toString()
        info.trackingType = type
        info.appStatShowSceneReason = reason
        info.fillTime = timeMillis
        AdStatManager.getInstance().recordTracking(info)
    }
}
