/*
 * Drives a settings screen with two separate groups: an eye-care switch with three mutually
 * exclusive modes, and a night-rest switch with sleep and wake times. onViewCreated fills every
 * control through initState, wires the taps in initOnClick, and hands over a login-state listener
 * that reruns initState, so which modes are allowed follows the login. Eye-care state lives in
 * SpUtil under Keychain.PC_EYECAREREST ("1" or "0") and Keychain.PC_EYECAREMODEL ("1", "2", "3" or
 * empty). Night-rest values go through RestTimeHelper. Each handler updates the views first and
 * then stores the value.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import com.ralbetec.jalnoren.account.base.a as AccountEvents
import com.ralbetec.jalnoren.account.base.interfaces.a as LoginStateListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentResttipBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.jalnoren.utils.ToastUtil

class RestTipFragment : BaseFragment<BasePresenter<*>>() {
    /**
     * Assigned in onCreateView. Every method reads it and is reached only from onViewCreated or
     * from click listeners set there.
     */
    private lateinit var binding: FragmentResttipBinding

    /**
     * Kept so onDestroy can pass the same listener instance to AccountEvents.do__2.if__2. It is
     * null before onViewCreated and after onDestroy.
     */
    private var accountListener: LoginStateListener? = null

    /**
     * Selects exactly one mode view: "1" selects emRecommended, "2" emOutdoor and "3" emSleeping.
     * Any other value, including "", clears all three. The code is stored exactly as given, so an
     * empty model is persisted too.
     */
    private fun changeEyeCareModel(model: String) {
        when (model) {
            "1" -> {
                binding.emRecommended.updateSelected(true)
                binding.emOutdoor.updateSelected(false)
                binding.emSleeping.updateSelected(false)
            }
            "2" -> {
                binding.emRecommended.updateSelected(false)
                binding.emOutdoor.updateSelected(true)
                binding.emSleeping.updateSelected(false)
            }
            "3" -> {
                binding.emRecommended.updateSelected(false)
                binding.emOutdoor.updateSelected(false)
                binding.emSleeping.updateSelected(true)
            }
            else -> {
                binding.emRecommended.updateSelected(false)
                binding.emOutdoor.updateSelected(false)
                binding.emSleeping.updateSelected(false)
            }
        }
        SpUtil.putString(Keychain.PC_EYECAREMODEL, model)
    }

    /**
     * Flips the switch based on cbEyecare's current selected flag, not on the stored value.
     * Turning it on always resets the mode to "1", even if another mode was stored before. Turning
     * it off clears the mode and disables the three mode views.
     */
    private fun eyeCareSwitch() {
        val selected = binding.cbEyecare.isSelected.not()
        binding.cbEyecare.isSelected = selected
        binding.emRecommended.updateEnabled(selected)
        binding.emOutdoor.updateEnabled(selected)
        binding.emSleeping.updateEnabled(selected)
        if (selected) {
            // Checked before changeEyeCareModel runs, because afterwards modelSelected would
            // always be true and the toast would never show.
            if (binding.emRecommended.modelSelected.not()) {
                ToastUtil.showToastShort("默认模式已打开，退出家长中心即可查看护眼效果")
            }
            SpUtil.putString(Keychain.PC_EYECAREREST, "1")
            changeEyeCareModel("1")
        } else {
            SpUtil.putString(Keychain.PC_EYECAREREST, "0")
            changeEyeCareModel("")
        }
    }

    private fun initOnClick() {
        binding.cbEyecare.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            eyeCareSwitch()
        }
        binding.emRecommended.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            // isEyecareEnabled follows the updateEnabled calls. With eye care off, a tap only
            // shows a prompt and changes nothing.
            if (binding.emRecommended.isEyecareEnabled()) {
                if (binding.emRecommended.modelSelected.not()) {
                    ToastUtil.showToastShort("推荐模式已打开，退出家长中心即可查看护眼效果")
                }
                changeEyeCareModel("1")
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }
        binding.emOutdoor.setOnClickListener {
            // Only the two login-gated modes return early here, before the sound and before any
            // login call.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            BBSoundUtil.get().playClickSound()
            if (binding.emOutdoor.isEyecareEnabled()) {
                // Without a login the stored mode is left alone and a login is started from the
                // host activity; this is skipped if the fragment is detached. After the login, the
                // listener reruns initState, which restores the stored mode rather than the one
                // that was tapped.
                if (LoginManager.isLogin()) {
                    if (binding.emOutdoor.modelSelected.not()) {
                        ToastUtil.showToastShort("户外模式已打开，退出家长中心即可查看护眼效果")
                    }
                    changeEyeCareModel("2")
                } else {
                    ToastUtil.showToastShort("使用该模式请先登录")
                    activity?.apply {
                        LoginManager.login(this, 2)
                    }
                }
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }
        // Same login gate as emOutdoor, but it selects code "3".
        binding.emSleeping.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            BBSoundUtil.get().playClickSound()
            if (binding.emSleeping.isEyecareEnabled()) {
                if (LoginManager.isLogin()) {
                    if (binding.emSleeping.modelSelected.not()) {
                        ToastUtil.showToastShort("助眠模式已打开，退出家长中心即可查看护眼效果")
                    }
                    changeEyeCareModel("3")
                } else {
                    ToastUtil.showToastShort("使用该模式请先登录")
                    activity?.apply {
                        LoginManager.login(this, 2)
                    }
                }
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }

        binding.cbNightRest.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            nightRestSwitch()
        }
        binding.tvSleeptime.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            showSleepTimePop()
        }
        binding.tvWaketime.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            showWakeTimePop()
        }
    }

    /**
     * Rebuilds every control from stored values and can be rerun at any time, as the login
     * listener does. Example with eye care on: a stored model "3" stays "3" when logged in, but
     * becomes "1" when logged out. Because changeEyeCareModel writes its result back, the stored
     * "3" is replaced by "1" in that case. With eye care off, the model is "", which also clears
     * the stored model.
     */
    private fun initState() {
        val nightRestSwitch = RestTimeHelper.getNightRestSwitch()
        binding.cbNightRest.isSelected = nightRestSwitch
        nightRestCheck(nightRestSwitch)
        binding.tvSleeptime.text = RestTimeHelper.getSleepTime()
        binding.tvWaketime.text = RestTimeHelper.getWakeUpTime()

        if (!LoginManager.isLogin()) {
            val spannableString =
                SpannableStringBuilder("（注册用户专享：帮您提醒在玩产品的宝宝按时吃饭/午休/刷牙）")
            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_red))
            spannableString.setSpan(colorSpan, 1, "（注册用户专享：".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Anything other than the exact string "1" counts as off, including a missing key, which
        // is read as "0".
        val eyeCareRestSwitch =
            "1" == SpUtil.getString(Keychain.PC_EYECAREREST, "0")
        binding.cbEyecare.isSelected = eyeCareRestSwitch
        binding.emRecommended.updateEnabled(eyeCareRestSwitch)
        binding.emOutdoor.updateEnabled(eyeCareRestSwitch)
        binding.emSleeping.updateEnabled(eyeCareRestSwitch)
        // Without a login only the recommended mode may be active
        val model = if (eyeCareRestSwitch) {
            val model = SpUtil.getString(Keychain.PC_EYECAREMODEL, "1")
            if (TextUtils.isEmpty(model) || LoginManager.isLogin().not()) "1" else model
        } else {
            ""
        }
        changeEyeCareModel(model)
    }

    /**
     * Only sets the enabled state of the labels. It neither reads nor writes RestTimeHelper.
     */
    private fun nightRestCheck(isCheck: Boolean) {
        binding.tvRestDescribe.isEnabled = isCheck
        binding.tvRestUptime.isEnabled = isCheck
        binding.tvWaketime.isEnabled = isCheck
        binding.tvSleeptime.isEnabled = isCheck
    }

    /**
     * Like eyeCareSwitch, the new value comes from the view's selected flag. It is stored through
     * RestTimeHelper only after the UI and the toast are updated.
     */
    private fun nightRestSwitch() {
        val selected = binding.cbNightRest.isSelected.not()
        binding.cbNightRest.isSelected = selected
        nightRestCheck(selected)
        ToastUtil.showToastShort(if (selected) "夜间休息已开启" else "夜间休息已关闭")
        RestTimeHelper.setNightRestSwitch(selected)
    }

    /**
     * The popup gets the current label text as its starting value and tvWaketime.bottom as a
     * position argument. Its callback writes the chosen string to the label, to RestTimeHelper and
     * to an analytics key, then dismisses the popup. Without a context it returns and nothing is
     * shown.
     */
    private fun showSleepTimePop() {
        val context = context ?: return
        val popupWindow = TimeSelectPopupWindow(
            context,
            RestTimeHelper.SLEEP_TIME,
            binding.tvWaketime.bottom,
            binding.tvSleeptime.text.toString()
        )
        popupWindow.showAsDropDown(binding.tvSleeptime, 0, UIUtil.dp2px(context, 2))
        popupWindow.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(values: String) {
                binding.tvSleeptime.text = values
                RestTimeHelper.setSleepTime(values)
                AiolosAnalysisManager.getInstance().setCS("nst", values)
                popupWindow.dismiss()
            }
        })
        // Runs after the callback is attached. PopupWindow.update() applies the popup's current
        // settings to the window that is already showing.
        popupWindow.update()
    }

    /**
     * Works the same as showSleepTimePop, but for the wake time. It passes
     * RestTimeHelper.WEAKUP_TIME and tvWaketime's own text, and it too uses tvWaketime.bottom.
     */
    private fun showWakeTimePop() {
        val context = context ?: return
        val popupWindow = TimeSelectPopupWindow(
            context,
            RestTimeHelper.WEAKUP_TIME,
            binding.tvWaketime.bottom,
            binding.tvWaketime.text.toString()
        )
        popupWindow.showAsDropDown(binding.tvWaketime, 0, UIUtil.dp2px(context, 2))
        popupWindow.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(values: String) {
                binding.tvWaketime.text = values
                RestTimeHelper.setWakeUpTime(values)
                AiolosAnalysisManager.getInstance().setCS("net", values)
                popupWindow.dismiss()
            }
        })
        popupWindow.update()
    }

    /**
     * Stores the binding before returning its root; every later method relies on it.
     */
    override fun onCreateView(inflater: LayoutInflater): View = FragmentResttipBinding.inflate(inflater).also { this.binding = it }.root

    override fun onDestroy() {
        super.onDestroy()
        // Calling run on a null field does nothing, so a second onDestroy, or one where
        // onViewCreated never ran, skips the hand-back.
        accountListener?.run {
            AccountEvents.do__2.if__2(this)
            accountListener = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initState()
        initOnClick()
        // Any login change, in either direction, reruns initState. This recomputes the allowed
        // eye-care mode and rewrites its stored value.
        val listener = object : LoginStateListener {
            override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
                initState()
            }
        }
        accountListener?.run { AccountEvents.do__2.if__2(this) }
        AccountEvents.do__2.do__2(listener)
        // Stored right after the hand-over so that onDestroy can pass the same object to if__2.
        accountListener = listener
    }

}
