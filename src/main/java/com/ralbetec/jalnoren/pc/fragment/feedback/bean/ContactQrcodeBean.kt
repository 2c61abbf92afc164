package com.ralbetec.jalnoren.pc.fragment.feedback.bean

/**
 * 联系客服的二维码：类型（qq、wechat_group）、二维码图片地址、点击打开的链接
 */
class ContactQrcodeBean(val type: String, val image: String?, val url: String?)
