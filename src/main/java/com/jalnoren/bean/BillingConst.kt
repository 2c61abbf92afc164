/*
 * Collects the string constants shared by the billing code: shared-preference keys for purchase
 * states, the log tag, an event key, result codes and a pre-registered item id.
 */
package com.jalnoren.bean

/**
 *
 *用到的常量统一放在这里
 *
 */
object BillingConst {


    const val SUBS_BASIC_OFFER_TAG = "basic"

    //sp
    const val SP_PLAY_PASS_MEMBER = "plugin_google_purchases_play_pass"
    const val SP_SUBSCRIBE_VIP = "plugin_google_purchases_subscribe_vip"
    const val SP_UNLOCK_ALL = "plugin_google_purchases_unlock_all"
    const val SP_NO_AD_STATE = "PLUGIN_GOOGLEPLAYNB0_NOAD"

    //log tag
    const val TAG = "BillingManager"

    //event
    const val EVENT_PAY_SUCCESS = "V362A5366_C127_70C8_2CAF_89FC1C890C31"




    //结果
    object Result {
        /**
         * Result codes are strings, so callers compare them as text, not as numbers.
         */
        const val SUCCESS = "1"
        const val FAIL = "0"
        const val CANCEL = "2"
        const val NO_CONNECTED = "3"
    }

    //无广
    const val NO_AD_ITEM_PRE_REGISTER = "remove_ads_7days"

}
