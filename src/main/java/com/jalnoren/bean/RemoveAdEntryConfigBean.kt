package com.jalnoren.bean

/**
 * 去广告内购入口配置
 */
class RemoveAdEntryConfigBean {

    /** 插屏关闭后的去广告弹窗：是否展示、弹窗类型、每天次数；没有配置时为 null */
    var insertAfterDialog: InsertAfterDialog? = null

    class InsertAfterDialog {
        var isShow = false
        var showType = 0
        var showLimit = 0
    }

    companion object {
        /** 去广告入口配置：本程序没有下发这项配置，各入口为 null */
        fun create(): RemoveAdEntryConfigBean = RemoveAdEntryConfigBean()
    }

    /**
     * 弹窗样式：200 矩阵商城，300 订阅，其余为内购弹窗
     */
    object ShowType {
        fun mapTag(showType: Int): String {
            return when (showType) {
                200 -> "矩阵商城"
                300 -> "订阅"
                else -> "内购弹窗($showType)"
            }
        }
    }
}
