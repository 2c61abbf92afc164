package com.jalnoren.plugins.interfaces

/**
 * 自媒体（家长中心插屏）广告的回调，即 IWeMediaCallback
 */
interface WeMediaCallback : IWeMediaCallback
