package com.ralbetec.jalnoren.pc.fragment.appsetting

import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback

/** 完整设置页（NORMAL/COURSE）的配置：宿主的设置回调 */
class NormalTypeConfig(config: AppSettingConfig, val callback: NormalTypeConfigCallback?) : BaseTypeConfig(config)
