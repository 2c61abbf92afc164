/*
 * Keeps registered fold listeners and notifies each of them when the screen fold state changes.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import java.util.LinkedList

object ScreenFoldManager {

    val list: MutableList<OnScreenFoldListener> by lazy { LinkedList<OnScreenFoldListener>() }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.add(onScreenFoldListen)
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.remove(onScreenFoldListen)
    }

    fun forEachFoldChange(isChangeToPad :Boolean) {
        // Iterating from last to first lets a listener remove itself during its callback without
        // disturbing those still to be notified; the newest registered are called first.
        for (i in list.indices.reversed()) {
            list[i].onFoldChange(isChangeToPad)
        }
    }
}
