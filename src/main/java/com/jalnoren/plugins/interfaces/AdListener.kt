package com.jalnoren.plugins.interfaces

/**
 * 插件广告的展示回调（下载页广告等），即 AdEventListener
 */
interface AdListener : AdEventListener
