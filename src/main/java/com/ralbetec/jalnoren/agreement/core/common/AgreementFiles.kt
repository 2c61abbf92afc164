/*
 * Resolves agreement page paths to files under the app's private agreement directory, reads and
 * writes those files, and prepares HTML and page addresses for display. Asset-style paths are
 * redirected into the download cache. A page saved with saveBytes is therefore found again by
 * exists and readText under the same path.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.net.Uri
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.io.File

/**
 * 协议页面文件：内置 assets 页面、下载缓存（baseDir()/web/...）与网页地址
 */
object AgreementFiles {

    private const val ASSET_PREFIX = "file:///android_asset/"

    /** 协议缓存目录，以 / 结尾 */
    fun baseDir(): String = BBHelper.getAppContext().filesDir.absolutePath + "/agreement/"

    /**
     * assets 路径映射到缓存目录 web/ 下（与 AgreementTitleActivity 保存下载页面的位置一致）
     */
    private fun file(path: String): File {
        val realPath = when {
            path.startsWith(ASSET_PREFIX + "web/") -> baseDir() + path.removePrefix(ASSET_PREFIX)
            path.startsWith(ASSET_PREFIX) -> baseDir() + "web/" + path.removePrefix(ASSET_PREFIX)
            path.startsWith("file://") -> path.removePrefix("file://")
            else -> path
        }
        return File(realPath)
    }

    /**
     * A directory at the path counts as absent.
     */
    fun exists(path: String): Boolean = file(path).isFile

    /** 读文件文本，读不到返回 null */
    fun readText(path: String): String? {
        val f = file(path)
        // A missing file returns null without logging; only read errors are logged.
        if (!f.isFile) {
            return null
        }
        return try {
            f.readText()
        } catch (e: Exception) {
            LogUtil.e(AgreementConstants.logTag, e.message)
            null
        }
    }

    /** 读 assets 下的文本，读不到返回 null */
    fun readAsset(assetPath: String): String? {
        return try {
            BBHelper.getAppContext().assets.open(assetPath).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            LogUtil.e(AgreementConstants.logTag, e.message)
            null
        }
    }

    fun saveBytes(path: String, bytes: ByteArray) {
        try {
            val f = file(path)
            // Parent folders are created first. A failed write is logged, not thrown.
            f.parentFile?.mkdirs()
            f.writeBytes(bytes)
        } catch (e: Exception) {
            LogUtil.e(AgreementConstants.logTag, e.message)
        }
    }

    /**
     * 片段补成完整页面（utf-8、适配屏幕宽度），有背景色时设为页面背景
     */
    fun wrapHtml(html: String?, bean: AgreementInfo): String {
        val content = html ?: ""
        // The check ignores case. A fragment that already contains <html is returned unchanged,
        // without the background rule.
        if (content.contains("<html", true)) {
            return content
        }
        val background = if (bean.backgroundColor != 0) {
            // The alpha byte is masked off; for example, 0xFF336699 gives
            // body{background-color:#336699;}.
            String.format("body{background-color:#%06X;}", bean.backgroundColor and 0xFFFFFF)
        } else {
            ""
        }
        return "<html><head><meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>$background</style></head><body>$content</body></html>"
    }

    /**
     * 网页地址：带上 showTitle，由原生标题栏显示标题时网页不再显示自己的标题
     */
    fun buildUrl(url: String, bean: AgreementInfo): String {
        if (url.isEmpty()) {
            return url
        }
        // Example: page.html?x=1 with showTitle true becomes page.html?x=1&showTitle=1.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("showTitle", if (bean.showTitle) "1" else "0")
            .build().toString()
    }
}
