package com.jalnoren.plugin.videoalbumbase.bean

/**
 * States are told apart by subtype; PlayError instances with equal messages compare equal.
 */
open class PlayState {
    // loading status
    class PlayLoading : PlayState()

    // start status
    class PlayStart : PlayState()

    // vip status
    class PlayVip : PlayState()

    // error status
    data class PlayError(var error: String?) : PlayState()
}
