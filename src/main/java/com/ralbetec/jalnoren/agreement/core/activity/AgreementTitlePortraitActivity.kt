package com.ralbetec.jalnoren.agreement.core.activity

/**
 * 竖屏的协议网页界面（清单中固定竖屏），launch 在布局类型 1 时选用
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity()
