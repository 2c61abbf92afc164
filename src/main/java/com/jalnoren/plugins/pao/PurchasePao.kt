/*
 * Answers subscription and unlock-all status by delegating to BBPayHelper and RemoveAdsPao.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.helper.BBPayHelper

/**
 * 购买状态：是否订阅（会员）、是否已解锁全部；购买插件不在时为否
 */
object PurchasePao {
    fun isSubscribed(): Boolean = BBPayHelper.isPaid()

    fun isUnlockedAll(): Boolean = RemoveAdsPao.hasRemoveAll()
}
