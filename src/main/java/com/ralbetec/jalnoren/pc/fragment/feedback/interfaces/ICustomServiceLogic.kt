package com.ralbetec.jalnoren.pc.fragment.feedback.interfaces

/**
 * 客服的接入逻辑（由宿主给出）
 */
interface ICustomServiceLogic
