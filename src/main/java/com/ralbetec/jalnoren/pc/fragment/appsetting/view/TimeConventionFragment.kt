/*
 * Runs a time-management settings screen: two top tabs switch between one daily limit and separate
 * weekday and weekend limits, and seek bars pick a use time and a rest time from the lists in
 * RestTimeHelper. Stored values reach the bars through initTime and the parse helpers. User drags
 * go back out through the seek bar listeners into RestTimeHelper setters, and an analytics value
 * is sent only when the choice changes. The weekday/weekend bar pair is shared, so flag decides
 * which stored setting it reads and writes. canUpdateValues blocks saving until onResume has
 * loaded stored values, and an account listener refreshes the screen until onDestroy removes it.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.ralbetec.jalnoren.account.base.a as AccountEvents
import com.ralbetec.jalnoren.account.base.c as AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.a as AccountListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentTimeconventionBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.b as AutoLayoutUtil

/**
 * 时间管理
 */
class TimeConventionFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var binding: FragmentTimeconventionBinding
    /**
     * True while the weekday title in rgTitle is chosen and false for weekend; the shared
     * sbWorkend bars load and save the weekday or weekend setting according to it.
     */
    private var flag = true
    /**
     * Setting progress from code also fires onProgressChanged, so this stays false until onResume
     * has loaded stored values; otherwise an earlier progress change could be saved over the
     * stored times. It is never reset, so later reloads also pass through the listeners, which
     * save back the value they just loaded.
     */
    private var canUpdateValues = false
    /**
     * Kept so onDestroy can pass the same instance to AccountEvents.do__2.if__2 that onViewCreated
     * passed to AccountEvents.do__2.do__2.
     */
    private var accountListener: AccountListener? = null

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = FragmentTimeconventionBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after the call means a repeated onDestroy skips the call.
        accountListener?.let {
            AccountEvents.do__2.if__2(it)
            accountListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The notice is hidden when AccountManager.final_().this_() is true, the same check that
        // gates the right tab in initOnClick.
        if (AccountManager.final_().this_()) {
            binding.tvLoginInfo.visibility = View.GONE
        } else {
            binding.tvLoginInfo.visibility = View.VISIBLE
        }
        // onViewCreated always starts on the left tab; here a true isTSDaily keeps the left, daily
        // tab and false selects the right one, on every resume.
        tabChange(RestTimeHelper.isTSDaily())
        // initTime runs before canUpdateValues is set, so the progress changes it causes on the
        // first resume are ignored rather than saved.
        initTime()
        // 賦值好之后才允許拖動重置
        canUpdateValues = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the onResume refresh when the login state changes, because the right tab is
        // reachable only when the account check in initOnClick passes.
        val accountListener = object : AccountListener {
            override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
                binding.tvLoginInfo.visibility = if (isLogin) View.GONE else View.VISIBLE
                tabChange(RestTimeHelper.isTSDaily())
                initTime()
            }
        }
        this.accountListener?.let { AccountEvents.do__2.if__2(it) }
        AccountEvents.do__2.do__2(accountListener)
        this.accountListener = accountListener

        AutoLayoutUtil.do__2.run {
            // 标题
            for_(binding.tvWorkdayTitle, 46)
            for_(binding.tvWeekendTitle, 46)
        }
        // 拖动条传值
        binding.sbEverydayUsetime.setStr(RestTimeHelper.getUSETIMES())
        binding.sbWorkendUsetime.setStr(RestTimeHelper.getUSETIMES())
        binding.sbEverydayResttime.setStr(RestTimeHelper.getRESTTIMES())
        binding.sbWorkendResttime.setStr(RestTimeHelper.getRESTTIMES())
        // The left tab is shown first; onResume then applies the stored choice.
        tabChange(true)
        initOnClick()
    }

    /**
     * 点击事件
     */
    private fun initOnClick() {
        binding.linTcTopLeft.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            // The left tab stores "0" with no account check, while the right tab stores "1"; the
            // stored value always pairs with the tabChange argument.
            RestTimeHelper.setTimeSetting("0")
            tabChange(true)
        }
        binding.linTcTopRight.setOnClickListener {
            // Fast repeat taps are dropped, which also keeps one burst of taps from starting the
            // login flow twice.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            // If the check fails, the setting and tab stay unchanged; a toast asks for login and
            // LoginManager.login is started with code 3.
            if (AccountManager.final_().this_()) {
                RestTimeHelper.setTimeSetting("1")
                tabChange(false)
            } else {
                ToastUtil.showToastShort("请先登录")
                LoginManager.login(activity, 3)
            }
        }

        // Switching titles reloads the shared bars from the chosen day type and reports both of
        // its values under the same "eut" and "ert" keys the listeners use.
        binding.rgTitle.setOnCheckedChangeListener { _, checkedId ->
            BBSoundUtil.get().playClickSound()
            if (checkedId == R.id.tv_workday_title) {
                // flag is set before the bars move because each move runs a listener that uses
                // flag to pick its setter; with the opposite order, switching to weekend would
                // write the weekend time into the weekday setting.
                flag = true
                val weekdayUseTime = RestTimeHelper.getWeekdayUseTime()
                parseUseTimeValues(weekdayUseTime, binding.sbWorkendUsetime)
                val weekdayRestTime = RestTimeHelper.getWeekdayRestTime()
                parseRestTimeValues(weekdayRestTime, binding.sbWorkendResttime)
                AiolosAnalysisManager.getInstance().setCS("eut", weekdayUseTime)
                AiolosAnalysisManager.getInstance().setCS("ert", weekdayRestTime)

            } else if (checkedId == R.id.tv_weekend_title) {
                flag = false
                val weekendUseTime = RestTimeHelper.getWeekendUseTime()
                parseUseTimeValues(weekendUseTime, binding.sbWorkendUsetime)
                val weekendRestTime = RestTimeHelper.getWeekendRestTime()
                parseRestTimeValues(weekendRestTime, binding.sbWorkendResttime)
                AiolosAnalysisManager.getInstance().setCS("eut", weekendUseTime)
                AiolosAnalysisManager.getInstance().setCS("ert", weekendRestTime)
            }
        }

        binding.sbEverydayUsetime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // progress indexes getUSETIME() directly, so the bar's range must stay within that
            // list; for example progress 3 saves getUSETIME()[3].
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!canUpdateValues) return
                // The analytics value is sent only when the chosen entry differs from the stored
                // one, so a reload that moves the bar to its stored position sends nothing; the
                // setter runs either way.
                if (RestTimeHelper.getDailyUseTime() != RestTimeHelper.getUSETIME()[progress]) {
                    AiolosAnalysisManager.getInstance().setCS(
                        "eut",
                        RestTimeHelper.getUSETIME()[progress]
                    )
                }
                RestTimeHelper.setDailyUseTime(RestTimeHelper.getUSETIME()[progress])
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbEverydayResttime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Same scheme as the daily use-time bar, using getRESTTIME(), the daily rest setting
            // and the "ert" key.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!canUpdateValues) return
                if (RestTimeHelper.getDailyRestTime() != RestTimeHelper.getRESTTIME()[progress]) {
                    AiolosAnalysisManager.getInstance().setCS(
                        "ert",
                        RestTimeHelper.getRESTTIME()[progress]
                    )
                }
                RestTimeHelper.setDailyRestTime(RestTimeHelper.getRESTTIME()[progress])
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbWorkendUsetime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!canUpdateValues) return
                // flag routes the shared bar, true writing the weekday use time and false the
                // weekend one, with the same compare-then-report step as the daily bar.
                if (flag) {
                    if (RestTimeHelper.getWeekdayUseTime() != RestTimeHelper.getUSETIME()[progress]) {
                        AiolosAnalysisManager.getInstance().setCS(
                            "eut",
                            RestTimeHelper.getUSETIME()[progress]
                        )
                    }
                    RestTimeHelper.setWeekdayUseTime(RestTimeHelper.getUSETIME()[progress])
                } else {
                    if (RestTimeHelper.getWeekendUseTime() != RestTimeHelper.getUSETIME()[progress]) {
                        AiolosAnalysisManager.getInstance().setCS(
                            "eut",
                            RestTimeHelper.getUSETIME()[progress]
                        )
                    }
                    RestTimeHelper.setWeekendUseTime(RestTimeHelper.getUSETIME()[progress])
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.sbWorkendResttime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!canUpdateValues) return
                // Rest-time counterpart of the shared use-time bar, routed by flag between the
                // weekday and weekend rest settings.
                if (flag) {
                    if (RestTimeHelper.getWeekdayRestTime() != RestTimeHelper.getRESTTIME()[progress]) {
                        AiolosAnalysisManager.getInstance().setCS(
                            "ert",
                            RestTimeHelper.getRESTTIME()[progress]
                        )
                    }
                    RestTimeHelper.setWeekdayRestTime(RestTimeHelper.getRESTTIME()[progress])
                } else {
                    if (RestTimeHelper.getWeekendRestTime() != RestTimeHelper.getRESTTIME()[progress]) {
                        AiolosAnalysisManager.getInstance().setCS(
                            "ert",
                            RestTimeHelper.getRESTTIME()[progress]
                        )
                    }
                    RestTimeHelper.setWeekendRestTime(RestTimeHelper.getRESTTIME()[progress])
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Finds restTime in getRESTTIME() by string equality and moves the bar to that index; with no
     * match the bar keeps its position, and with duplicates the last match wins because the loop
     * never stops early.
     */
    private fun parseRestTimeValues(restTime: String, sbEverydayResttime: SeekBar) {
        for ((index, value) in RestTimeHelper.getRESTTIME().withIndex()) {
            if (value == restTime) {
                sbEverydayResttime.progress = index
            }
        }
    }

    /**
     * Use-time twin of parseRestTimeValues, searching getUSETIME() instead.
     */
    private fun parseUseTimeValues(useTime: String, sbEverydayUsetime: SeekBar) {
        for ((index, value) in RestTimeHelper.getUSETIME().withIndex()) {
            if (value == useTime) {
                sbEverydayUsetime.progress = index
            }
        }
    }

    /**
     * 获取使用时间，休息时间，设置进度条
     */
    private fun initTime() {
        // The daily bars are always refreshed, while the shared pair loads weekday or weekend
        // values according to flag so it matches the chosen title.
        val dailyUseTime = RestTimeHelper.getDailyUseTime()
        parseUseTimeValues(dailyUseTime, binding.sbEverydayUsetime)
        val dailyRestTime = RestTimeHelper.getDailyRestTime()
        parseRestTimeValues(dailyRestTime, binding.sbEverydayResttime)
        if (flag) {
            val weekdayUseTime = RestTimeHelper.getWeekdayUseTime()
            parseUseTimeValues(weekdayUseTime, binding.sbWorkendUsetime)
            val weekdayRestTime = RestTimeHelper.getWeekdayRestTime()
            parseRestTimeValues(weekdayRestTime, binding.sbWorkendResttime)
        } else {
            val weekendUseTime = RestTimeHelper.getWeekendUseTime()
            parseUseTimeValues(weekendUseTime, binding.sbWorkendUsetime)
            val weekendRestTime = RestTimeHelper.getWeekendRestTime()
            parseRestTimeValues(weekendRestTime, binding.sbWorkendResttime)
        }
    }

    /**
     * 切换tab
     */
    private fun tabChange(leftSelected: Boolean) {
        // Does nothing while the fragment has no context. True highlights the left tab and shows
        // rlEveryday, false highlights the right tab and shows rlWorkend; it only changes views,
        // and callers store the setting themselves.
        val context = context ?: return
        if (leftSelected) {
            binding.linTcTopLeft.setBackgroundResource(R.drawable.bg_time_control_left_click)
            binding.imgTcTopLeft.setBackgroundResource(R.drawable.pc_iv_button_left_check)
            binding.tvTcTopLeft.setTextColor(context.resources.getColor(android.R.color.white))
            binding.linTcTopRight.setBackgroundResource(R.drawable.bg_time_control_right)
            binding.imgTcTopRight.setBackgroundResource(R.drawable.pc_iv_button_left_uncheck)
            binding.tvTcTopRight.setTextColor(context.resources.getColor(R.color.pc_gray_color))
            binding.rlEveryday.visibility = View.VISIBLE
            binding.rlWorkend.visibility = View.GONE
        } else {
            binding.linTcTopLeft.setBackgroundResource(R.drawable.bg_time_control_left)
            binding.imgTcTopLeft.setBackgroundResource(R.drawable.pc_iv_button_left_uncheck)
            binding.tvTcTopLeft.setTextColor(context.resources.getColor(R.color.pc_gray_color))
            binding.linTcTopRight.setBackgroundResource(R.drawable.bg_time_control_right_click)
            binding.imgTcTopRight.setBackgroundResource(R.drawable.pc_iv_button_left_check)
            binding.tvTcTopRight.setTextColor(context.resources.getColor(android.R.color.white))
            binding.rlEveryday.visibility = View.GONE
            binding.rlWorkend.visibility = View.VISIBLE
        }
    }
}
