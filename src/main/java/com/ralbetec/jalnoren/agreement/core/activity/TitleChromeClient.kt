/*
 * Copies the web page's title into the native title bar once WebView reports it.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo

/**
 * 未指定标题时，标题栏显示网页自己的标题（地址形式的标题不显示）
 */
class TitleChromeClient(private val titleView: TextView, private val infoBean: AgreementInfo) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A configured title always wins, and an empty page title changes nothing. Past this
        // check, title is non-null.
        if (!TextUtils.isEmpty(infoBean.getTitle()) || TextUtils.isEmpty(title)) {
            return
        }
        // Titles containing "://" or starting with "data:" or "about:" look like addresses and are
        // not shown.
        if (title!!.contains("://") || title.startsWith("data:") || title.startsWith("about:")) {
            return
        }
        titleView.text = title
    }
}
