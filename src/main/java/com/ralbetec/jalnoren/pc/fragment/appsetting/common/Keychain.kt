package com.ralbetec.jalnoren.pc.fragment.appsetting.common

/** 产品设置的存储键 */
object Keychain {
    /** 护眼模式开关："1" 开，"0" 关 */
    const val PC_EYECAREREST = "PC_EYECAREREST"

    /** 护眼模式："1" 推荐，"2" 户外，"3" 助眠 */
    const val PC_EYECAREMODEL = "PC_EYECAREMODEL"
}
