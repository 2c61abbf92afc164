/*
 * Builds a settings screen that offers parental-verification and traffic-protection choices, plus
 * rows for permissions, privacy documents and filing numbers, and reports clicks and exposures to
 * analytics. onCreateView inflates the binding, and initViews then wires every row. Both option
 * groups are drawn through setChecked, which marks one row of a group as selected and clears the
 * others. Choices are read from and written to AppSettingHelper.Normal, so the screen starts from
 * the stored values. A new verify type is drawn first and saved afterwards, and if the save
 * reports failure the stored value is drawn again.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBackgroundBuilder
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.activity.PersonalizedRecommendationsActivity
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AnalysisHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentTrafficProtectionBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.drawable.ChoiceDrawable
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingUnit
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper
import com.ralbetec.jalnoren.pc.core.utils.PermissionUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.BBSoundUtil

class TrafficProtectionFragment : BaseFragment<BasePresenter<*>?>() {
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentTrafficProtectionBinding
    override fun onCreateView(inflater: LayoutInflater): View {
        binding= FragmentTrafficProtectionBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from screens opened here, so the page event can
        // be recorded many times per fragment.
        AiolosAnalysisManager.getInstance()
            .recordEvent("F1833C238_49AA_47C8_A8F2_11ED07620E02")
    }

    /**
     * The two traffic rows are mutually exclusive: a click redraws both rows, stores the matching
     * strategy string and reports the change.
     */
    private fun initTrafficView() {
        val shape = ShapeBackgroundBuilder.create().radius(20F).color(android.R.color.white)

        shape.into(binding.flowParentRl)

        binding.flowNeedVerifyRL.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            configTrafficView(true)
            AppSettingHelper.Normal.verifyStrategyType= "need"
            AppSettingAnalysisManager.setClickPCFlowProtectSetting(true)
        }

        binding.flowNoNeedVerifyRL.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            configTrafficView(false)
            AppSettingHelper.Normal.verifyStrategyType= "no_need"
            AppSettingAnalysisManager.setClickPCFlowProtectSetting(true)
        }

        // An "undefined" or "need" value selects the need-verify row; any other stored string,
        // including "no_need", selects the no-need row.
        val type = AppSettingHelper.Normal.verifyStrategyType
        configTrafficView(type=="undefined" || type=="need")
    }

    /**
     * Passing true selects the need-verify row and false selects the no-need row, so exactly one
     * of the two is always marked.
     */
    private fun configTrafficView(checked : Boolean){
        setChecked(binding.flowNeedVerifyRL,checked)
        setChecked(binding.flowNoNeedVerifyRL,!checked)
    }

    private fun initVerifyView() {
        val type = AppSettingHelper.Normal.getVerifyType()
        // A null type means verify types are not offered, so the section is hidden and none of its
        // listeners are attached.
        if (type == null) {
            binding.rlVerifyType.setVisibility(View.GONE)
            return
        }
        binding.rlVerifyType.setVisibility(View.VISIBLE)
        val shape = ShapeBackgroundBuilder.create().radius(20F).color(android.R.color.white)

        shape.into(binding.rlVerifyType)

        // The indices 0, 1 and 2 given to setVerifyCheckState follow the order of the image,
        // multiplication and password rows.
        binding.rlVerifyTypeImage.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(0)
        }
        // Appends a default marker to whatever the label currently holds; a freshly inflated
        // binding gets it once, but calling this method again on the same binding would append it
        // twice.
        binding.tvVerifyImage.setText(binding.tvVerifyImage.getText().toString() + "（默认）")
        binding.rlVerifyTypeMulti.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(1)
        }
        binding.rlVerifyTypePassword.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            setVerifyCheckState(2)
        }
        binding.tvModifyPwd.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            AppSettingHelper.Normal.modifyPassword()
        }
        // Draws the stored type with isUserClick false, so opening the screen neither records a
        // selection event nor saves anything.
        setVerifyCheckState(type, false)
    }

    private fun initViews() {
        val shape = ShapeBackgroundBuilder.create().radius(20F).color(android.R.color.white)

        shape.into(binding.flowParentRl)
        initVerifyView()
        initTrafficView()

        binding.permissionManageItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("PD4AD127D_E378_417D_97E0_75EE871480E2")
            PermissionUtil.jumpToPermissionPage()
        }

        //内容推荐管理
        binding.personalizedRecommendationsView.setOnReportExposureFunction {
            AppSettingUnit.onPersonalizedRecommendationsPageExplore()
        }
        binding.personalizedRecommendationsView.setItemClick {
            // The activity is null when the fragment is detached; in that case the lambda returns
            // early without navigating.
            PersonalizedRecommendationsActivity.toActivity(
                activity ?: return@setItemClick,
                "内容推荐管理入口"
            )
        }

        binding.infoPermissionItemView.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance()
                .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "个人信息共享清单")
        }
        binding.infoPermissionItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "个人信息共享清单")
            AppSettingHelper.Common.showUserInfoProtocolView()
        }
        binding.infoShareThirdItemView.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance()
                .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "第三方信息共享清单")
        }
        binding.infoShareThirdItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "第三方信息共享清单")
            AppSettingHelper.Common.showShareInfoProtocolView()
        }
        binding.childAgreementItemView.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance()
                .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "儿童隐私保护指引")
        }
        binding.childAgreementItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "儿童隐私保护指引")
            AppSettingHelper.Common.showChildAgreementView()
        }

        // A failure of any kind in the lookup is printed and then treated like a missing number,
        // which hides the row below.
        val recordNumber: String? = try {
            ActivityHelper.getRecordNumber()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // A null or empty number hides the row, so its exposure and click handlers are only
        // attached when there is a number to show.
        if (!recordNumber.isNullOrEmpty()) {
            binding.appCaseNumberItemView.setOnReportExposureFunction {
                AnalysisManager.recordEvent("N5D74AAAE_3016_A2B3_24B9_B8E0323C3D50", "曝光")
            }
            binding.appCaseNumberItemView.title = "APP备案号：$recordNumber"
            binding.appCaseNumberItemView.setItemClick {
                AnalysisManager.recordEvent("N5D74AAAE_3016_A2B3_24B9_B8E0323C3D50", "点击")
                CommonHelper.openBrowser("https://beian.miit.gov.cn/#/home")
            }
        } else {
            binding.appCaseNumberItemView.visibility = View.GONE
        }

        val movieCaseNumber = AppSettingHelper.Common.movieCaseNumber
        // When the number is null, the row keeps whatever visibility the layout gave it.
        if (movieCaseNumber != null) {
            binding.moviesCaseNumberItemView.visibility = View.VISIBLE
            binding.moviesCaseNumberItemView.title = "视听备案号：$movieCaseNumber"
        }

        // Every scroll change asks the five rows to report exposure again; the scroll offsets
        // passed to the lambda are not used.
        binding.contentScrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            binding.personalizedRecommendationsView.reportExposure()
            binding.infoPermissionItemView.reportExposure()
            binding.infoShareThirdItemView.reportExposure()
            binding.childAgreementItemView.reportExposure()
            binding.appCaseNumberItemView.reportExposure()
        }

    }

    /**
     * Expects each option row to hold its label as the first child and its selection indicator as
     * the last child; a first child that is not a TextView makes the cast throw. A null row is
     * ignored.
     */
    private fun setChecked(view: ViewGroup?, checked: Boolean) {
        if (view == null) {
            return
        }
        val tv = view.getChildAt(0) as TextView
        val iv = view.getChildAt(view.childCount - 1)
        val background = iv.background
        var choiceDrawable: ChoiceDrawable? = null
        // Reuses the indicator's existing ChoiceDrawable, or installs a new one on the first call,
        // so repeated calls keep a single drawable per row.
        choiceDrawable = if (background is ChoiceDrawable) {
            background
        } else {
            val newDrawable = ChoiceDrawable()
            iv.background = newDrawable
            newDrawable
        }
        choiceDrawable?.setSelectState(checked)
        tv.setTextColor(
            UIUtil.getColor(
                if (checked) R.color.pc_comm_text_focus else R.color.pc_comm_text_normal
            )
        )
    }

    /**
     * isUserClick defaults to true for the click listeners; the initial draw and the restore after
     * a failed save pass false.
     */
    private fun setVerifyCheckState(verifyType: Int, isUserClick: Boolean = true) {
        // Each branch selects one row and clears the other two; an index outside 0 to 2 leaves all
        // three rows unchanged.
        when (verifyType) {
            0 -> {
                setChecked(binding.rlVerifyTypeImage, true)
                setChecked(binding.rlVerifyTypeMulti, false)
                setChecked(binding.rlVerifyTypePassword, false)
                binding.tvModifyPwd.setVisibility(View.GONE)
                if (isUserClick) {
                    AnalysisHelper.recordSelectVerifyTypeEvent("图文")
                }
            }
            1 -> {
                setChecked(binding.rlVerifyTypeImage, false)
                setChecked(binding.rlVerifyTypeMulti, true)
                setChecked(binding.rlVerifyTypePassword, false)
                binding.tvModifyPwd.setVisibility(View.GONE)
                if (isUserClick) {
                    AnalysisHelper.recordSelectVerifyTypeEvent("乘法")
                }
            }
            2 -> {
                setChecked(binding.rlVerifyTypeImage, false)
                setChecked(binding.rlVerifyTypeMulti, false)
                setChecked(binding.rlVerifyTypePassword, true)
                // The modify-password link is visible only while the password option is selected.
                binding.tvModifyPwd.setVisibility(View.VISIBLE)
                if (isUserClick) {
                    AnalysisHelper.recordSelectVerifyTypeEvent("密码")
                }
            }
            else -> {

            }
        }
        // Only user clicks are saved. The restore call passes false, so it neither saves again nor
        // records analytics, which prevents a save loop. Example: a click on row 2 whose save
        // fails while the stored value is 0 redraws the image row as selected. If the stored value
        // reads as null, the failed choice stays on screen.
        if (isUserClick) {
            // Restore the stored verify type if saving the new one failed
            AppSettingHelper.Normal.setVerifyType(verifyType) { success ->
                if (!success) {
                    AppSettingHelper.Normal.getVerifyType()?.let {
                        setVerifyCheckState(it, false)
                    }
                }
            }
        }
    }
}
