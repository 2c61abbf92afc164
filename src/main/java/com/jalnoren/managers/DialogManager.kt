package com.jalnoren.managers

import com.jalnoren.bean.RemoveAdEntryConfigBean

/**
 * 弹窗配置
 */
object DialogManager {

    /**
     * 解锁全部弹窗的配置（远程配置 matrix_Remove_Ad_Entry 中的 unlockAllDialog），没有时为 null
     */
    @JvmStatic
    fun getUnlockDialog(): RemoveAdEntryConfigBean.UnlockAllDialog? = RemoveAdEntryConfigBean.create().unlockAllDialog
}
