/*
 * Declares two readable values and two actions every implementer must provide.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.appsetting.callback

interface AppSettingInitCallback {

    /**
     * Nullable, unlike the other property.
     */
    val trafficVerifySettingValue: Boolean?

    val isPrivacySettingsButtonEnabled: Boolean

    fun setSwitchTrafficVerify(isVerify: Boolean)

    fun showPrivacyOptionsForm()
}
