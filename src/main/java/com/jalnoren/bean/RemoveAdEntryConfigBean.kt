package com.jalnoren.bean

/**
 * 去广告内购入口配置
 */
class RemoveAdEntryConfigBean {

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
