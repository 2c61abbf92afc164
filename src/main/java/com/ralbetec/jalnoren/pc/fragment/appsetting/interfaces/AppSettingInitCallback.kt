/*
 * The settings code reads each recommendation switch through its getter and writes a change back
 * through the matching setter. It calls the three show methods so the host displays each
 * statement.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

/**
 * 宿主交给产品设置的回调：个性化推荐开关（null 表示不提供该项）与三份隐私说明的展示
 */
interface AppSettingInitCallback {

    fun getMediaPersonalizedState(): Boolean?

    fun setMediaPersonalizedState(isOpen: Boolean)

    fun getAdPersonalizedState(): Boolean?

    fun setAdPersonalizedState(isOpen: Boolean)

    fun showChildAgreementView()

    fun showUserInfoProtocolView()

    fun showShareInfoProtocolView()
}
