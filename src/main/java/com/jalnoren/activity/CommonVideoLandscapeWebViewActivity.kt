package com.jalnoren.activity

/**
 * 通用视频网页的横屏版本（清单中为横屏）
 */
class CommonVideoLandscapeWebViewActivity : CommonVideoWebViewActivity()
