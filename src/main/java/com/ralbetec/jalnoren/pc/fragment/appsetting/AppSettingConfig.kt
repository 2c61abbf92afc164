/*
 * Records which settings layout is used (NORMAL, SIMPLE or COURSE) and holds its matching type
 * config. Each companion factory makes a new instance, sets viewType, creates the config with a
 * back-reference to this instance and stores it in typeConfig. The factory returns the typed
 * config, not the AppSettingConfig itself. COURSE reuses NormalTypeConfig and differs only in
 * viewType.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

class AppSettingConfig {

    @ViewType
    var viewType: Int = ViewType.NORMAL
    var typeConfig: BaseTypeConfig? = null

    /**
     * SOURCE retention keeps the annotation at compile time only; it marks Int fields that should
     * hold one of the three constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewType {
        companion object {
            const val NORMAL = 0
            const val SIMPLE = 1
            const val COURSE = 2
        }
    }

    private fun initNormalConfig(callback: NormalTypeConfigCallback?): NormalTypeConfig {
        viewType = ViewType.NORMAL
        val config = NormalTypeConfig(this, callback)
        typeConfig = config
        return config
    }

    private fun initSimpleConfig(): SimpleTypeConfig {
        viewType = ViewType.SIMPLE
        val config = SimpleTypeConfig(this)
        typeConfig = config
        return config
    }

    /**
     * Builds the same NormalTypeConfig as the normal path, so only viewType tells course from
     * normal.
     */
    private fun initCourseConfig(callback: NormalTypeConfigCallback?): NormalTypeConfig {
        viewType = ViewType.COURSE
        val config = NormalTypeConfig(this, callback)
        typeConfig = config
        return config
    }

    companion object {
        @JvmStatic
        fun asNormalType(callback: NormalTypeConfigCallback?): NormalTypeConfig {
            return AppSettingConfig().initNormalConfig(callback)
        }

        @JvmStatic
        fun asSimpleType(): SimpleTypeConfig {
            return AppSettingConfig().initSimpleConfig()
        }

        @JvmStatic
        fun asCourseType(callback: NormalTypeConfigCallback?): NormalTypeConfig {
            return AppSettingConfig().initCourseConfig(callback)
        }
    }
}
