/*
 * Callback for fold changes; the flag is true when switching to pad.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

interface OnScreenFoldListener {
    fun onFoldChange(isChangeToPad: Boolean)
}
