package com.ralbetec.jalnoren.pc.core.interfaces

/**
 * 家长中心的页面（插件据此识别家长中心页面）
 */
interface IParentCenterView
