package com.jalnoren.activity

import android.app.Activity

/**
 * 通用网页（横屏）：minimal version for the account routes (owned by the web-games team);
 * opens the url in the unify web page without a title bar
 */
open class CommonWebViewActivity : Activity() {
    companion object {
        @JvmStatic
        fun toLandscapeActivity(activity: Activity?, url: String?) {
            if (activity != null && url != null) {
                BaseUnifyWebViewActivity.start(activity, false, url, "", false)
            }
        }
    }
}
