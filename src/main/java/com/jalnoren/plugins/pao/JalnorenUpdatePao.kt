/*
 * Exposes the app-update state and the update action from the Google update module, through a
 * lookup that is safely cast and made on every call.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNameConstants

/**
 * 应用更新模块访问（GoogleUpdate 模块）：模块不存在时没有更新、下载状态为 0、处理更新不做事
 */
object JalnorenUpdatePao {

    interface IJalnorenUpdate {
        fun isUpdate(): Boolean

        fun isForceUpdate(): Boolean

        fun getUpdateDownloadStatus(): Int

        fun handleAppUpdate()
    }

    /**
     * The as? cast turns a module of the wrong type into null, so each query falls back to its
     * default.
     */
    private fun plugin(): IJalnorenUpdate? = BasePao.getPlugin<Any>(ModuleNameConstants.googleUpdate) as? IJalnorenUpdate

    fun isUpdate(): Boolean = plugin()?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = plugin()?.isForceUpdate() ?: false

    fun getUpdateDownloadStatus(): Int = plugin()?.getUpdateDownloadStatus() ?: 0

    fun handleAppUpdate() {
        plugin()?.handleAppUpdate()
    }
}
