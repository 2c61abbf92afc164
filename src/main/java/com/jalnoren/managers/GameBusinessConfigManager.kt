package com.jalnoren.managers

/**
 * 游戏设置的业务配置（business/setGameBusinessConfig）
 */
object GameBusinessConfigManager {

    /** 游戏是否允许显示欢迎页插屏，默认允许 */
    @Volatile
    var isSupportShowWelcomeInsert: Boolean = true
}
