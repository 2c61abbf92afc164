package com.jalnoren.plugin.adbase.welcomeinsert

/**
 * 欢迎页插屏的跳过与倒计时视图（AdParam.baseSkipView）：SDK 的默认关闭按钮
 */
class WelcomeInsertSkipView
