/*
 * Keeps one list of BaseWidget objects for the whole process, which callers fill and clear, and
 * gets each widget's View by calling its own getCustomView.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.manager

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.BaseWidget

object CustomViewManager {
    val widgets = ArrayList<BaseWidget>(4)

    fun addWidget(widget: BaseWidget) {
        widgets.add(widget)
    }

    fun clear() {
        widgets.clear()
    }

    fun getView(context: Context, widget: BaseWidget): View {
        return widget.getCustomView(context)
    }

}
