package com.jalnoren.plugins.interfaces

/**
 * 广告提供方（AdRegistry.primaryProvider / fallbackProvider）：minimal version, owned by the ad team
 */
interface AdProvider {
    object Default : AdProvider
}
