/*
 * Hosts an interstitial in an activity with a transparent content view. Every onResume asks
 * InterstitialHelp to show the ad, and the activity finishes when the ad signals that its page is
 * closed.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.graphics.Color
import android.view.View
import com.jalnoren.base.BaseAppActivity

/**
 * 嵌入插屏广告的页面：打开即展示插屏，广告结束时关闭
 */
class NativeInterstitialActivity : BaseAppActivity() {

    override fun createContentView(): View {
        return View(this).apply { setBackgroundColor(Color.TRANSPARENT) }
    }

    override fun onResume() {
        super.onResume()
        InterstitialHelp.show(this, object : InterstitialPageListener {
            override fun onPageClose() {
                finish()
            }
        })
    }
}
