/*
 * Derives member and paid status from persisted flags, the account member data and the Google Play
 * unlock-all state. isPaid builds on isMembers, which builds on isUnionVip.
 */
package com.jalnoren.helper

import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 付费状态：联合会员（游戏告知）、账号会员、谷歌内购的免广告与解锁全部
 */
object BBPayHelper {

    private const val UNION_VIP = "BB_PAY_UNION_VIP"

    @JvmStatic
    fun isUnionVip(): Boolean = SpUtil.getBoolean(UNION_VIP, false)

    @JvmStatic
    fun setIsUnionVip(isVip: Boolean) {
        SpUtil.putBoolean(UNION_VIP, isVip)
    }

    /**
     * 会员：账号会员或联合会员
     */
    @JvmStatic
    fun isMembers(): Boolean = AccountManager.getMemberData().isMembers() || isUnionVip()

    /**
     * 已付费（不再展示广告）：会员、谷歌内购免广告或解锁全部
     */
    @JvmStatic
    fun isPaid(): Boolean = isMembers()
            || SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
            || GooglePlayPurchasesPao.isUnlockAll()
}
