/*
 * Settings-type builder step; build returns the owning AppSettingConfig.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

/**
 * 一种设置页的配置；build 交回所属的 AppSettingConfig
 */
open class BaseTypeConfig(private val config: AppSettingConfig) {
    fun build(): AppSettingConfig = config
}
