/*
 * A single process-wide instance, created eagerly, records who triggers the first ad preload; the
 * flag is false by default.
 */
package com.jalnoren.plugin.adbase.bean

/**
 * 广告首次预加载由谁决定：为 true 时由游戏层（adFirstPreLoad）触发，否则应用层在配置就绪后触发
 */
class FirstPreloadBean {

    var isGameDecisionAdFirstPreLoad = false

    companion object {
        private val instance = FirstPreloadBean()

        @JvmStatic
        fun getInstance(): FirstPreloadBean = instance
    }
}
