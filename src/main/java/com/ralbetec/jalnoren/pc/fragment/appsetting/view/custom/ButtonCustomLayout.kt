/*
 * A setting card that shows a header from a ButtonWidget. When the widget supplies a listener, the
 * card also acts as a clickable row with an arrow. Everything is set up once in init, and the card
 * does not override refreshData.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater

import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomButtonBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.ButtonWidget
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.superdo.magina.autolayout.util.AutoSizeUtil

/**
 * 按钮（跳转）
 **/
@SuppressLint("ViewConstructor")
class ButtonCustomLayout(
    ctx: Context,
    widget: ButtonWidget
) : BaseCustomLayout(ctx, widget) {
    /**
     * Inflated and attached to this layout as the object is constructed, before the init block
     * runs, because property initializers run in declaration order.
     */
    private val billing: PcSettingLayoutCustomButtonBinding =
        PcSettingLayoutCustomButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initHeadView(
            billing.layoutHead,
            widget.getIconResId(),
            widget.getTitle(),
            widget.getDes()
        )

        val listener = widget.getListener()
        // Without a listener, the arrow is hidden and clicks are cleared. With one, a click sound
        // plays before the listener is called.
        if (listener == null) {
            billing.vArrow.visibility = GONE
            setOnClickListener(null)
        } else {
            billing.vArrow.visibility = VISIBLE
            setOnClickListener {
                BBSoundUtil.get().playClickSound()
                listener.onClick(it)
            }
        }

        initNormalBackground(billing.layoutRoot)
        // initNormalBackground already skips grouped cards; here grouped cards instead get a
        // smaller title and a left inset.
        if (widget.isAddToGroup()) {
            billing.layoutHead.tvTitle.setUnitTextSize(40f)
            billing.layoutRoot.setPadding(AutoSizeUtil.toPx(31f), 0, 0, 0)
        }
    }

}
