/*
 * Moves a content FrameLayout up while the soft keyboard covers the focused view. assist picks the
 * container and registers a global-layout listener on it. On each layout pass, if the visible
 * height has changed since the last adjustment, the listener sets a negative top margin and an
 * equal positive bottom margin, sized by how far the keyboard overlaps the focused view. clear
 * unregisters that listener and resets all state.
 */
package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Description：作用是当输入法弹出键盘时，界面顶到上面去
 */
class AndroidBug5497Workaround {

    private var contentView: FrameLayout? = null

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var usableHeightPrevious = 0

    private fun computeUsableHeight(): Int {
        val r = Rect()
        // Visible height of contentView on screen; if contentView is null the Rect stays empty and
        // this returns 0.
        contentView?.getGlobalVisibleRect(r)
        return (r.bottom - r.top)
    }

    private fun possiblyResizeChildOfContent(layout: FrameLayout) {
        val usableHeightNow = this.computeUsableHeight()
        // usableHeightPrevious is updated only after margins are applied, so a pass with no
        // focused view or non-FrameLayout params is tried again on the next layout.
        if (usableHeightNow != this.usableHeightPrevious) {
            val heightDiff = layout.rootView.height - usableHeightNow
            val focusView = layout.findFocus() ?: return
            val viewPos = IntArray(2)
            focusView.getLocationOnScreen(viewPos)
            // Distance from the focused view's bottom edge to the bottom of the root view.
            val focusViewBottom = layout.rootView.height - viewPos[1] - focusView.height
            val layoutLp = layout.layoutParams
            if (layoutLp is FrameLayout.LayoutParams) {
                // Root 2000 and visible 1200 give heightDiff 800; a focused view 300 px above the
                // bottom gives moveHeight 500, so the layout shifts up 500 px; at 900 px above,
                // moveHeight is -100 and the margins reset to 0.
                val moveHeight = heightDiff - focusViewBottom
                if (moveHeight > 0) {
                    layoutLp.topMargin = -moveHeight
                    layoutLp.bottomMargin = moveHeight
                } else {
                    layoutLp.topMargin = 0
                    layoutLp.bottomMargin = 0
                }
                layout.requestLayout()
                this.usableHeightPrevious = usableHeightNow
            }
        }
    }

    private fun onGlobalLayout(workaround: AndroidBug5497Workaround) {
        workaround.contentView?.let {
            workaround.possiblyResizeChildOfContent(it)
        }
    }

    fun assist(view: View) {
        try {
            val layout = view.findViewById<FrameLayout?>(android.R.id.content)
            val child = layout?.getChildAt(0)
            // Prefers the first child of android.R.id.content when it is a FrameLayout; if the
            // chosen view is not a FrameLayout, contentView stays null and no listener is
            // registered.
            val rootView: View = if (child is FrameLayout) child else view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootView.clipToOutline = false
            }
            if (rootView is FrameLayout) {
                this.contentView = rootView
            }

            val workaround = this
            this.globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                onGlobalLayout(workaround)
            }

            if (rootView is FrameLayout) {
                rootView.viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun clear() {
        this.contentView?.let {
            it.viewTreeObserver.removeOnGlobalLayoutListener(this.globalLayoutListener)
        }
        this.globalLayoutListener = null
        this.usableHeightPrevious = 0
        this.contentView = null
    }
}
