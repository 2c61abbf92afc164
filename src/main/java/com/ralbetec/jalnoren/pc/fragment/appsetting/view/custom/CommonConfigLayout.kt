/*
 * Builds the settings card that holds the personalized-recommendation entry, three privacy
 * document entries and the filing-number entry, and wires each one to click handlers and exposure
 * analytics. The agreement items are set up first, then the filing item. Depending on the widget,
 * the recommendation entry is either a navigation row or a toggle built at runtime and inserted at
 * the top. reportExposure then asks each row to report its own exposure.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.view.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.activity.PersonalizedRecommendationsActivity
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingUnit
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingLayoutCustomCommonBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.CommonConfigWidget
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.SwitchWidget

/**
 * 通用配置布局
 */
@SuppressLint("ViewConstructor")
class CommonConfigLayout(context: Context, private val widget: CommonConfigWidget) : BaseCustomLayout(context, widget) {

    /**
     * Property initializers run before the init block in declaration order, so the binding already
     * exists when the init block sets up the rows.
     */
    private val binding = PcSettingLayoutCustomCommonBinding.inflate(LayoutInflater.from(context), this, true)

    private var personalizedRecommendationsSwitchView: SwitchCustomLayout? = null

    init {
        initAgreementConfigView()
        initCaseNumber()
    }

    /**
     * 协议配置
     */
    private fun initAgreementConfigView() {
        //判断下是否需要动态添加个性化广告推荐的开关布局
        if (widget.isPersonalizedRecommendTypeSwitch()) {
            // In toggle mode the static entry is hidden. reportExposure uses this visibility to
            // decide which recommendation variant reports.
            binding.personalizedRecommendationsView.visibility = GONE

            val switchWidget = object : SwitchWidget(
                R.drawable.pc_iv_ad_per,
                R.string.pc_setting_personalized_advertising_recommendations,
                -1
            ) {

                // Every read of the toggle state also records a page click event labelled with the
                // current on/off state. A missing stored value counts as off.
                override fun isSelected(): Boolean {
                    val selected = AppSettingHelper.Common.getAdPersonalizedState() ?: false
                    AppSettingAnalysisManager.sendPersonalizedRecommendationPageClickEvent(
                        if (selected) "广告个性化管理开启"
                        else "广告个性化管理关闭"
                    )
                    return selected
                }

                // Persists the new state and returns true, so the toggle always accepts the
                // change.
                override fun onSelectedChange(isSelected: Boolean): Boolean {
                    AppSettingHelper.Common.setAdPersonalizedState(isSelected)
                    return true
                }
            }

            val switchCustomLayout = switchWidget.getCustomView(context)
            // The toggle reports its exposure through the same call as the navigation entry.
            switchCustomLayout.onReportExposureFunction = {
                AppSettingUnit.onPersonalizedRecommendationsPageExplore()
            }

            // Index 0 places the toggle above the privacy items in the root.
            binding.root.addView(switchCustomLayout, 0)
            personalizedRecommendationsSwitchView = switchCustomLayout as SwitchCustomLayout

        } else {
            binding.personalizedRecommendationsView.setOnReportExposureFunction {
                AppSettingUnit.onPersonalizedRecommendationsPageExplore()
            }

            binding.personalizedRecommendationsView.setItemClick {
                // Only an Activity context can launch the screen. From any other context the click
                // does nothing.
                val activityContext = context
                if (activityContext is Activity) {
                    PersonalizedRecommendationsActivity.toActivity(activityContext, "内容推荐管理入口")
                }
            }
        }

        // Each privacy entry records a shared click event, labelled with its own name, before
        // opening its document. Exposure uses a separate shared event with the same label.
        binding.vInfoCollectionItem.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent(
                "N41A58F16_F6C3_492B_AE3A_4F8E3B66244A",
                "个人信息共享清单",
            )

            AppSettingHelper.Common.showUserInfoProtocolView()
        }
        binding.vInfoCollectionItem.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance().recordEvent(
                "H77BA55AA_1901_4756_AA38_8CB00271A188",
                "个人信息共享清单",
            )
        }

        binding.vInfoShareThirdItem.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent(
                "N41A58F16_F6C3_492B_AE3A_4F8E3B66244A",
                "第三方信息共享清单",
            )

            AppSettingHelper.Common.showShareInfoProtocolView()
        }
        binding.vInfoShareThirdItem.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance().recordEvent(
                "H77BA55AA_1901_4756_AA38_8CB00271A188",
                "第三方信息共享清单",
            )
        }

        binding.childAgreementItemView.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent(
                "N41A58F16_F6C3_492B_AE3A_4F8E3B66244A",
                "儿童隐私保护指引",
            )

            AppSettingHelper.Common.showChildAgreementView()
        }
        binding.childAgreementItemView.setOnReportExposureFunction {
            AiolosAnalysisManager.getInstance().recordEvent(
                "H77BA55AA_1901_4756_AA38_8CB00271A188",
                "儿童隐私保护指引",
            )
        }
    }

    /**
     * 备案信息
     */
    private fun initCaseNumber() {

        // Any Throwable from the lookup is printed and treated as having no number.
        val caseNumber = try {
            ActivityHelper.getCaseNumber()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // A null or empty number hides the row and returns early, so the row never gets click or
        // exposure handlers.
        if (caseNumber.isNullOrEmpty()) {
            binding.caseNumberItemView.visibility = GONE
            return
        }

        binding.caseNumberItemView.setOnReportExposureFunction {
            AnalysisManager.recordEvent(
                "N5D74AAAE_3016_A2B3_24B9_B8E0323C3D50",
                "曝光",
            )
        }

        // The number is shown after a fixed label. Tapping the row records a click event and opens
        // the filing lookup page in a browser.
        binding.caseNumberItemView.setTitle("APP备案号：$caseNumber")
        binding.caseNumberItemView.setItemClick {
            AnalysisManager.recordEvent(
                "N5D74AAAE_3016_A2B3_24B9_B8E0323C3D50",
                "点击",
            )
            CommonHelper.openBrowser("https://beian.miit.gov.cn/#/home")
        }
    }

    /**
     * 上报曝光
     */
    override fun reportExposure() {
        // Only one recommendation variant reports: the navigation row when it is visible,
        // otherwise the nullable toggle field. The remaining rows always report, including the
        // filing row when it is hidden.
        if (binding.personalizedRecommendationsView.visibility == VISIBLE) {
            binding.personalizedRecommendationsView.reportExposure()
        } else {
            personalizedRecommendationsSwitchView?.reportExposure()
        }
        binding.vInfoCollectionItem.reportExposure()
        binding.vInfoShareThirdItem.reportExposure()
        binding.childAgreementItemView.reportExposure()
        binding.caseNumberItemView.reportExposure()
    }
}
