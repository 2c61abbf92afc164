package com.ralbetec.jalnoren.agreement.core.bean

/**
 * 服务端应答：是否成功与数据列表
 */
class ResponseWrapper<T>(
    val success: Boolean,
    val data: List<T>?
)
