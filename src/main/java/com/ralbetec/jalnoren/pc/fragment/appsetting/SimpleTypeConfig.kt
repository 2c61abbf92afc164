/*
 * Fluent config for the simple settings page. Name and icon default to rb_eyerest and
 * pc_iv_rb_control and can be replaced; tag is a plain settable property.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

/** 简单设置页（SIMPLE）的配置：菜单的名称与图标、菜单标签（null 时用默认） */
class SimpleTypeConfig(config: AppSettingConfig) : BaseTypeConfig(config) {
    var menuNameResId: Int = R.string.rb_eyerest
        private set
    var menuIconResId: Int = R.drawable.pc_iv_rb_control
        private set
    var tag: String? = null

    fun setMenuNameResId(resId: Int): SimpleTypeConfig = apply { menuNameResId = resId }

    fun setMenuIconResId(resId: Int): SimpleTypeConfig = apply { menuIconResId = resId }
}
