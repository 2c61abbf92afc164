/*
 * Shows a settings screen with two toggles, one for ad personalization and one for content
 * personalization. Each toggle appears only when its stored state in AppSettingHelper.Common is
 * non-null. Tapping a toggle plays a click sound, flips the stored boolean, copies the new value
 * into the view's selected state and sends an analytics click event. toActivity is the entry
 * point: it records an event, saves the caller's tag in a companion field and opens the screen
 * with a fade. onCreate later sends that saved tag with its own event.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcFragmentPersonalizedRecommendationsBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil

class PersonalizedRecommendationsActivity : BaseActivity() {

    companion object {
        /**
         * Shared by every instance of this screen. toActivity sets it just before startActivity,
         * so it keeps the last value passed. It stays null if the screen is started any other way.
         */
        private var from:String?=null
        fun toActivity(activity: Activity,f:String) {
            AnalysisManager.recordEvent("H2DB4617E_4A85_3F2B_4C61_BEE7C120DD34")
            from=f
            val intent = Intent(activity, PersonalizedRecommendationsActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.pc_base_fade_in, R.anim.pc_base_fade_out)
        }
    }

    private lateinit var binding: PcFragmentPersonalizedRecommendationsBinding

    override fun finish() {
        super.finish()
        // Called after super.finish so that closing uses the same fade as toActivity uses for
        // opening.
        overridePendingTransition(R.anim.pc_base_fade_in, R.anim.pc_base_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PcFragmentPersonalizedRecommendationsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val adPersonalizedState = AppSettingHelper.Common.adPersonalizedState
        // A null stored state means the option does not apply, so the toggle is hidden and gets no
        // listener.
        if (adPersonalizedState != null) {
            binding.isbAd.visibility = View.VISIBLE
            binding.isbAd.isSelected = adPersonalizedState
            binding.isbAd.setOnClickListener {
                BBSoundUtil.get().playClickSound()
                // Reads the stored value again instead of using the captured local, so repeated
                // taps flip from the current state. If the value has become null, the tap does
                // nothing.
                AppSettingHelper.Common.adPersonalizedState?.let {
                    AppSettingHelper.Common.adPersonalizedState = !it
                    // Reads the value back after writing it, so the view and the analytics event
                    // show what was actually stored.
                    AppSettingHelper.Common.adPersonalizedState?.let { adPersonalizedState ->
                        binding.isbAd.isSelected = adPersonalizedState
                        AppSettingAnalysisManager.sendPersonalizedRecommendationPageClickEvent(if (adPersonalizedState) "广告个性化管理开启" else "广告个性化管理关闭")
                    }
                }
            }
        } else {
            binding.isbAd.visibility = View.GONE
        }

        val mediaPersonalizedState = AppSettingHelper.Common.mediaPersonalizedState
        if (mediaPersonalizedState != null) {
            binding.isbMedia.visibility = View.VISIBLE
            binding.isbMedia.isSelected = mediaPersonalizedState
            binding.isbMedia.setOnClickListener {
                BBSoundUtil.get().playClickSound()
                // Unlike the ad toggle, a null state here counts as true. A tap after the value
                // became null therefore stores false and shows the toggle unselected.
                AppSettingHelper.Common.mediaPersonalizedState =
                    !(AppSettingHelper.Common.mediaPersonalizedState ?: true)
                var isSelected = AppSettingHelper.Common.mediaPersonalizedState ?: true
                binding.isbMedia.isSelected = isSelected
                AppSettingAnalysisManager.sendPersonalizedRecommendationPageClickEvent(if (isSelected) "内容个性化管理开启" else "内容个性化管理关闭")
            }
        } else {
            binding.isbMedia.visibility = View.GONE
        }

        BBAnimatorUtil.setClickScaleAndSound(binding.vReturn)
        binding.vReturn.setOnClickListener {
            finish()
        }
        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_65C0CC15F548",from)
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Shifts the back button right by the left inset so it stays clear of a left-side notch.
        binding.vReturn.translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

}
