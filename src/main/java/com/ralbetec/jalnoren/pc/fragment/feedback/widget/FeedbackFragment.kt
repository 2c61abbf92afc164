/*
 * Shows a feedback form where the user picks one of a fixed set of problem titles in a
 * three-column grid, optionally fills in suggestion and contact text, and submits it to the
 * feedback service. onCreateView inflates the binding, then onViewCreated calls initViews, which
 * builds the loading dialog and grid, wires listeners through initListener and prepares the
 * success panel with a contact QR code. selectFeedbackItem is set by the grid's click callback and
 * read by postFeedback, while time holds the last successful submit and gates repeat submits. On
 * success the form is hidden and the success panel is shown.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.base.ActivityHelper
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.utils.StringUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.core.widget.LoadingDialog
import com.ralbetec.jalnoren.pc.fragment.feedback.adapter.FeedBackAdapter
import com.ralbetec.jalnoren.pc.fragment.feedback.analysis.ParentCenterAnalysis
import com.ralbetec.jalnoren.pc.fragment.feedback.api.FeedbackManage
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.fragment.feedback.databinding.FragmentFeedbackBinding
import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.pc.fragment.feedback.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackFragment : BaseFragment<BasePresenter<*>>() {

    /** 统一数据源 */
    private val feedbackItemList: ArrayList<FeedbackItemData> = arrayListOf(
        FeedbackItemData("应用很卡", false),
        FeedbackItemData("没有声音", false),
        FeedbackItemData("不能播动画", false),
        FeedbackItemData("黑屏闪退", false),
        FeedbackItemData("下载失败", false),
        FeedbackItemData("其他", true),
        FeedbackItemData("购买了会员但未生效", true),
    )
    /**
     * Created in initViews, so it is null only before the view is set up, which is why every call
     * uses ?.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Stays null until the user taps a grid item; postFeedback refuses to submit while it is null.
     */
    private var selectFeedbackItem: FeedbackItemData? = null

    /**
     * 上一次提交反馈的时间，目的防止频繁提交反馈
     *
     * 默认商定30s提交一次，这里为了简化直接用时间作为判断标识。
     */
    private var time: Long = 0L

    /**
     * Assigned in onCreateView; touching it before that throws.
     */
    private lateinit var binding: FragmentFeedbackBinding

    /**
     * isShowInput decides both whether the suggestion and contact fields are shown and whether
     * postFeedback validates them.
     */
    data class FeedbackItemData(val title: String, val isShowInput: Boolean)

    /**
     * 关闭页面
     */
    private fun closePage() {
        removeFragment(this)
    }

    /**
     * Updated by the configContactQrcode callback and passed to clickContactQrcode on tap; keeps
     * true until that callback reports otherwise.
     */
    private var isQrcodeUseDefault: Boolean = true

    /**
     * QQ takes priority: the wechat_group bean is looked up only when no "qq" bean exists, and
     * null comes back when neither is found.
     */
    private fun getContactQrcodeBean(): ContactQrcodeBean? {
        // 取qq类型的联系客服二维码
        val qqGroup = ContactQrcodeManager.findContactQrcodeBeanInList("qq")
        if (qqGroup != null) {
            return qqGroup
        }
        // 取wechat_group类型的联系客服二维码
        val wechatGroup = ContactQrcodeManager.findContactQrcodeBeanInList("wechat_group")
        if (wechatGroup != null) {
            return wechatGroup
        }
        return null
    }


    /**
     * Uses the decor view's window token; if the window has no decor view yet, nothing is hidden.
     */
    private fun hideInput() {
        val imm =
            ActivityHelper.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().window.peekDecorView()

        view?.let {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun initSuccessfulPage() {
        // Without a contact bean the success panel keeps its layout defaults and gets no click
        // handler.
        val customerBean: ContactQrcodeBean = getContactQrcodeBean() ?: return
        when (customerBean.type) {
            "qq" -> {
                binding.tvContactTitle.text = "感谢您对我们提供宝贵的意见，点击二维码，\n加入宝宝巴士用户QQ交流群，随时解决您的问题。"
            }
            "wechat_group" -> {
                binding.tvContactTitle.text = "感谢您对我们提供宝贵的意见，微信扫描二维码，\n加入宝宝巴士交流群，随时解决您的问题。"
            }
        }
        ContactQrcodeManager.configContactQrcode(customerBean, binding.ivQqgroup, null) {
            isQrcodeUseDefault = it
        }
        binding.llQqGroupContent.setOnClickListener {
            // Swallows rapid repeat taps so the QR code action runs once.
            if (ClickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            ContactQrcodeManager.clickContactQrcode(context, customerBean, isQrcodeUseDefault)
        }
    }

    /**
     * view初始化
     */
    private fun initViews() {
        progressDialog = LoadingDialog(requireContext())
        // Every position has span size 1 in a 3-span grid, so the seven titles fill rows of 3, 3
        // and 1.
        binding.rlList.layoutManager = GridLayoutManager(activity, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 1
            }
        }
        initListener()
        initSuccessfulPage()
    }

    /**
     * 请求接口提交反馈数据
     */
    private fun postFeedback() {
        // A local copy lets Kotlin smart-cast the mutable property after the null check.
        val selectFeedbackItem = selectFeedbackItem
        if (selectFeedbackItem == null) {
            ToastUtil.showToastShort("请选择您要反馈的问题~")
            // Every early return re-enables tvConfirm, because the click handler disabled it
            // before calling here; missing one would leave the button dead.
            binding.tvConfirm.isEnabled = true
            return
        }
        var contact = ""
        var userFeedback = ""
        // Only free-text items are validated; other items reach the fallbacks below with both
        // strings empty.
        if (selectFeedbackItem.isShowInput) {
            contact = binding.etPhone.editableText.toString().trim()
            userFeedback = binding.etSuggest.editableText.toString().trim()
            if (TextUtils.isEmpty(userFeedback)) {
                ToastUtil.showToastShort("请输入您的意见")
                binding.tvConfirm.isEnabled = true
                return
            }
            // The 800 limit is measured with StringUtil.chineseLength, not the plain string
            // length.
            if (StringUtil.chineseLength(userFeedback) > 800) {
                ToastUtil.showToastShort("意见字数不能超过800字")
                binding.tvConfirm.isEnabled = true
                return
            }
            if (TextUtils.isEmpty(contact)) {
                ToastUtil.showToastShort("联系方式不能为空")
                binding.tvConfirm.isEnabled = true
                return
            }
            if (StringUtil.chineseLength(contact) > 200) {
                ToastUtil.showToastShort("联系方式字数不能超过200字")
                binding.tvConfirm.isEnabled = true
                return
            }
        }
        // 未填写联系方式时使用账号信息
        if (TextUtils.isEmpty(contact)) {
            // Falls back to an empty string when the account has no info.
            contact = AccountManager.getInstance().getAccountInfo() ?: ""
        }
        // For example, choosing 应用很卡 sends that title as both the problem type and the feedback
        // text.
        if (TextUtils.isEmpty(userFeedback)) {
            userFeedback = selectFeedbackItem.title
        }

        // Dismissed in both onFail and onSuccess, so the dialog never outlives the request.
        progressDialog?.show()
        FeedbackManage.get()
            .postFeedback(ApiManager.getSetFeedBackUrl(), selectFeedbackItem.title, contact, userFeedback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBResponse<Any>>() {
                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    // time is not updated on failure, so the user can retry at once.
                    binding.tvConfirm.isEnabled = true
                    ToastUtil.showToastShort("当前网络不可用")
                    progressDialog?.dismiss()
                }

                override fun onSuccess(t: BBResponse<Any>) {
                    super.onSuccess(t)
                    // Starts the 30-second window checked in the tvConfirm listener.
                    time = System.currentTimeMillis()
                    binding.tvConfirm.isEnabled = true
                    showSubmitSuccessView()
                    ToastUtil.showToastShort("提交成功")
                    progressDialog?.dismiss()
                    ParentCenterAnalysis.sendHelpFeedbackEvent("提交反馈完成")
                }
            })
    }

    private fun showSubmitSuccessView() {
        // The success panel consumes clicks through its empty listener, so taps never reach the
        // hidden form beneath.
        binding.laySuccessfulPage.visibility = View.VISIBLE
        binding.lay.visibility = View.GONE
    }

    /**
     * 初始化listener
     */
    fun initListener() {
        // Titles are copied in list order so adapter positions line up with feedbackItemList.
        val titles = ArrayList<String>()

        for (item in feedbackItemList) {
            titles.add(item.title)
        }
        val adapter = FeedBackAdapter(requireActivity(), titles)
        binding.rlList.adapter = adapter
        adapter.setItemOnClick(object : FeedBackAdapter.OnItemOnClick {
            override fun item(position: Int) {
                BBSoundUtil.get().playClickSound()
                // The position comes from the adapter and indexes feedbackItemList directly.
                val data = feedbackItemList[position]
                if (data.isShowInput) {
                    binding.etSuggest.visibility = View.VISIBLE
                    binding.etPhone.visibility = View.VISIBLE
                } else {
                    binding.etSuggest.visibility = View.GONE
                    binding.etPhone.visibility = View.GONE
                }
                // A new tap replaces the previous choice; text typed earlier stays in the hidden
                // fields but is not read for items without input.
                selectFeedbackItem = data
            }
        })
        // 关闭页面
        binding.closePage.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            closePage()
        }

        // 关闭反馈成功页面
        binding.closeSuccessfulPage.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            closePage()
        }

        BBAnimatorUtil.setClickScaleAndSound(binding.btnBackFeedbackAbout)
        //返回
        binding.btnBackFeedbackAbout.setOnClickListener {
            closePage()
        }
        // An empty listener still marks the view clickable and consumes the tap.
        binding.laySuccessfulPage.setOnClickListener {
            //拦截点击事件
        }
        BBAnimatorUtil.setClickScaleAndSound(binding.tvConfirm)
        binding.tvConfirm.setOnClickListener {
            ParentCenterAnalysis.sendHelpFeedbackEvent("点击提交问题反馈")
            //默认商定30s提交一次，这里为了简化直接用时间作为判断标识
            when {
                // Checked first, so a fast repeat tap returns silently without a toast or
                // analytics beyond the event above.
                ClickUtils.isFastDoubleClick() -> {
                    return@setOnClickListener
                }
                // With a success at 100000 ms, a tap at 125000 ms is blocked since 130000 >=
                // 125000, while a tap at 131000 ms passes.
                time != 0L && time + 30000 >= System.currentTimeMillis() -> {
                    ToastUtil.showToastShort("提交过于频繁，请等待30秒再提交")
                }
                !NetUtil.isNetActive() -> {
                    ToastUtil.showToastShort("当前网络不可用")
                }
                else -> {
                    // Disabled before the request so a second tap cannot start another submit;
                    // postFeedback re-enables it on every outcome.
                    binding.tvConfirm.isEnabled = false
                    postFeedback()
                }
            }
        }

        // Plays the click sound when the finger lifts, then returns false so the EditText still
        // handles the touch for focus and cursor placement.
        val touchListener = View.OnTouchListener { _, event ->
            event.action.run {
                if (event.action == MotionEvent.ACTION_UP) {
                    BBSoundUtil.get().playClickSound()
                }
            }
            return@OnTouchListener false
        }
        binding.etPhone.setOnTouchListener(touchListener)
        binding.etSuggest.setOnTouchListener(touchListener)

    }

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = FragmentFeedbackBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

}
