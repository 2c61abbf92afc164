/*
 * Lists remove-ad entry points loaded from remote config by create(). Each nested isShow defaults
 * to false, and ShowType maps a popup-style number to a label.
 */
package com.jalnoren.bean

import com.jalnoren.config.ConfigConstants
import com.jalnoren.config.ConfigManager

/**
 * 去广告内购入口配置
 */
class RemoveAdEntryConfigBean {

    /** 去广告页的看激励视频入口 */
    var rewardRemoveAd: RewardRemoveAd? = null

    /** 横屏去广告页的解锁全部 */
    var unlockAllDialog: UnlockAllDialog? = null

    /** 插屏关闭后的去广告弹窗 */
    var insertAfterDialog: InsertAfterDialog? = null

    class RewardRemoveAd {
        var isShow: Boolean = false
    }

    class UnlockAllDialog {
        var isShow: Boolean = false
    }

    class InsertAfterDialog {
        var isShow: Boolean = false
        var showType: Int = 0
        var showLimit: Int = 0
    }

    companion object {
        /**
         * 远程配置 matrix_Remove_Ad_Entry；没有配置时各入口都不展示
         */
        @JvmStatic
        fun create(): RemoveAdEntryConfigBean {
            // Returns null at least when the config module is missing. The elvis then yields a
            // bean whose three entries are all null, so each entry needs a null check.
            return ConfigManager.getInstance().getConfig(ConfigConstants.REMOVE_AD_ENTRY, null, RemoveAdEntryConfigBean::class.java)
                ?: RemoveAdEntryConfigBean()
        }
    }

    /**
     * 弹窗样式：200 矩阵商城，300 订阅，其余为内购弹窗
     */
    object ShowType {
        /**
         * For example, 0, which is InsertAfterDialog's default showType, maps to 内购弹窗(0).
         */
        fun mapTag(showType: Int): String {
            return when (showType) {
                200 -> "矩阵商城"
                300 -> "订阅"
                else -> "内购弹窗($showType)"
            }
        }
    }
}
