/*
 * Each constant carries a display label in des; CLICK is the only constant.
 */
package com.jalnoren.bean

/**
 * 订阅相关统计的动作类型
 */
enum class SubscribeEventType(val des: String) {
    CLICK("点击")
}
