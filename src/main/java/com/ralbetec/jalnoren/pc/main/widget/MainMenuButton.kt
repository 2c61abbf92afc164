/*
 * A menu entry built from a BaseMenuUnit. The icon, message badge, title and optional custom view
 * all come from the unit. The view acts as a radio item for MainMenuRadioGroup through the
 * inherited radio button. showNewMessageTip reveals the badge and pulses it once, and checkable
 * lets the group refuse a check.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.main.databinding.PcMainMenuButtonBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil

class MainMenuButton(context: Context, val menuUnit: BaseMenuUnit) : BaseRadioButton(context) {
    /**
     * Attached to this view, so the inherited radio button lookup searches this inflated layout.
     */
    private val binding = PcMainMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)
    var checkable = true

    init {
        // Clipping is off so the badge, when scaled up to 1.3, can draw past its bounds.
        clipChildren = false
        clipToPadding = false
        binding.imgIcon.setBackgroundResource(menuUnit.iconResID)
        binding.imgMessage.setBackgroundResource(menuUnit.messageResId)
        binding.tvTitle.setText(menuUnit.titleResID)
        val customView = menuUnit.createMainTabCustomView()
        if (customView != null) {
            binding.layoutCustomViewRoot.addView(customView, -1, -1)
        }
        binding.radioButton.setOnTouchListener(OnTouchListener { v: View, event: MotionEvent ->
            onTouchPlaySound(
                v,
                event
            )
        })
    }

    fun fitNotchScreen(notchPadding: Int) {
        binding.layoutContent.setPadding(notchPadding, 0, 0, 0)
        binding.layoutCustomViewRoot.setPadding(notchPadding, 0, 0, 0)
    }

    fun showNewMessageTip() {
        binding.imgMessage.visibility = VISIBLE
        // Posted so the badge has been laid out and its height is known when the pivot is set.
        binding.imgMessage.post { this.startPulseAnimation() }
    }

    fun hideNewMessageTip() {
        binding.imgMessage.clearAnimation()
        binding.imgMessage.visibility = GONE
    }

    private fun startPulseAnimation() {
        // Scale goes 1.0 to 0.5 to 1.3 and back to 1.0 over 1000 ms, pivoting on the badge's
        // bottom-left corner.
        val animatorTextView = ValueAnimator.ofFloat(1.0f, 0.5f, 1.3f, 1.0f)
        animatorTextView.addUpdateListener { animation: ValueAnimator -> updateButtonScale(animation) }
        animatorTextView.setDuration(1000)
        animatorTextView.start()
    }

    private fun updateButtonScale(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.imgMessage.setPivotX(0f)
        binding.imgMessage.setPivotY(1f * binding.imgMessage.height)
        binding.imgMessage.setScaleX(value)
        binding.imgMessage.setScaleY(value)
    }

    private fun onTouchPlaySound(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            BBSoundUtil.get().playClickSound()
        }
        // The sound plays on release. Returning false lets the radio button handle the touch as
        // usual.
        return false
    }

}
