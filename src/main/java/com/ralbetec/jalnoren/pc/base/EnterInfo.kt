/*
 * Carries the parameters for entering the parent center: a selected menu and tab, a direct-entry
 * flag and string extras that are turned into a Bundle. Constructing one also records its origin
 * in a value shared by all instances.
 */
package com.ralbetec.jalnoren.pc.base

import android.os.Bundle
import java.io.Serializable
import java.util.HashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Description：家长中心进入时带的参数
 */
class EnterInfo(from: Int) : Serializable {

    @MenuId
    var selectMenu = MenuId.ACCOUNT     //从主页选择的菜单的id

    var selectTab = 0                   //从主页选择的tab

    var isDirectEnter = false

    init {
        // Writes the companion's shared enterFrom, not an instance field, so each new EnterInfo
        // overwrites the origin seen everywhere; e.g. EnterInfo(ShowFrom.GAME) leaves enterFrom at
        // 3.
        enterFrom = from
    }

    private val mDataList = HashMap<String, String>()

    fun addExtra(key: String, value: String?) {
        // A null value removes the key instead of storing it, so the map never holds null strings.
        if (value == null) mDataList.remove(key)
        else mDataList[key] = value
    }

    fun getBundle(): Bundle? {
        // Returns null rather than an empty Bundle when no extras are set, so callers must check
        // for null.
        if (mDataList.isEmpty()) return null
        val bundle = Bundle()
        for (entry in mDataList.entries) {
            bundle.putString(entry.key, entry.value)
        }
        return bundle
    }

    companion object {
        var enterFrom = ShowFrom.MAIN
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowFrom {
        companion object {
            const val NONE = 0
            const val MAIN = 1
            const val REST = 2
            const val GAME = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuId {
        companion object {
            const val ACCOUNT = 0              //账户
            const val DOWNLOAD_CONTROL = 1     //下载管理
            const val ABOUT_US = 2             //看见世界
            const val APP_SETTING = 3          //应用设置
            const val FEEDBACK = 4             //意见反馈
            const val MALL = 5                 //商城
        }
    }
}
