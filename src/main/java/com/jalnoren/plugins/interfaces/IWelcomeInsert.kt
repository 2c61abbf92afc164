package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏插件（开关型插件，只表示存在）
 */
typealias IWelcomeInsert = IPlugin
