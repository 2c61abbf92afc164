package com.ralbetec.jalnoren.agreement.core.bean

/**
 * 服务端返回的协议内容：标题、正文 html，正文为空时用 fallbackHtml
 */
class AgreementContent(
    val title: String?,
    val html: String?,
    val fallbackHtml: String?
)
