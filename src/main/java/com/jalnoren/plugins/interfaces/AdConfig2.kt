package com.jalnoren.plugins.interfaces

/**
 * 广告配置钩子（AdRegistry.adConfig）：minimal version, owned by the ad team
 */
interface AdConfig2 {
    object DEFAULT : AdConfig2
}
