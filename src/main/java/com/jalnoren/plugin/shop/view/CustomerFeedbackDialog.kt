/*
 * A feedback dialog with a contact field and a description field: the description is capped at
 * maxLength characters with a live counter, and both fields are posted along with the user's phone
 * and the app name. onCreate inflates the binding and calls initShapes, which styles the two input
 * boxes and the submit button and then calls setListeners, so listeners are attached only after
 * styling. Clicks are debounced per view id. Submit checks the description, sends the request on
 * an IO thread and handles the reply on the main thread, swapping this dialog for
 * FeedbackSuccessDialog on success or showing a toast otherwise.
 */
package com.jalnoren.plugin.shop.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.api.ShopApi
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackBinding
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jonathanfinerty.once.Once
import retrofit2.Response

/**
 * Description：客服反馈 dialog
 */
class CustomerFeedbackDialog(context: Context) :
    BaseDialog(context, R.style.Dialog), View.OnClickListener {

    /**
     * Assigned in onCreate; every helper reads it, so none may run before onCreate.
     */
    private lateinit var binding: MemberDialogCustomerFeedbackBinding
    /**
     * Shared by the counter text and the trimming check in the watcher.
     */
    val maxLength = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MemberDialogCustomerFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initShapes()
    }

    private fun initShapes() {
        // 联系方式输入框 shape
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)     // 内部颜色
            .stroke(1f, R.color.member_customer_feedback_border)// 背景边框
            .radius(20f)                                    // 圆角
            .build(binding.contactLayout)

        // 问题描述输入框 shape
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)     // 内部颜色
            .stroke(1f, R.color.member_customer_feedback_border)// 背景边框
            .radius(20f)                                    // 圆角
            .build(binding.descriptionLayout)

        // 提交按钮渐变 shape
        val colors = intArrayOf(
            Color.parseColor("#F7C575"),
            Color.parseColor("#F2BF6B"),
            Color.parseColor("#FFD086"),
            Color.parseColor("#FDDF96")
        )
        ShapeBuilder.create()
            .gradient(GradientDrawable.Orientation.BOTTOM_TOP, colors, null)
            .radius(53f)
            .build(binding.submitButton)

        // Listeners are attached from here, not from onCreate, so removing or reordering the
        // initShapes call also loses the click and text listeners.
        setListeners()
    }

    private fun setListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        binding.descriptionInput.addTextChangedListener(object : TextWatcher {
            private var lastText: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun beforeTextChanged(chars: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Stores the post-change text. afterTextChanged reads it with !!, relying on
                // onTextChanged having run first for the same edit.
                lastText = charSequence
            }

            override fun afterTextChanged(editable: Editable) {
                // The counter is updated before trimming. The nested callbacks below then rewrite
                // it with the trimmed length.
                showCharCount(editable.length)
                selectionStart = binding.descriptionInput.selectionStart
                selectionEnd = binding.descriptionInput.selectionEnd
                // 超出字数上限时删除最后输入的字符
                if (lastText!!.length > maxLength) {
                    // Removes the character before the cursor (plus any selected range). For
                    // example, typing a 301st character at the end deletes index 300 to 301. Both
                    // delete and setText notify this watcher again, so the check repeats on the
                    // shorter text until it fits maxLength.
                    editable.delete(selectionStart - 1, selectionEnd)
                    // setText moves the cursor, so the position captured before trimming is
                    // restored afterwards.
                    val tempSelection = selectionEnd
                    binding.descriptionInput.setText(editable)
                    binding.descriptionInput.setSelection(tempSelection)
                }
            }
        })
        // 初始字数统计
        showCharCount(0)
    }

    private fun showCharCount(count: Int) {
        // With 42 characters this reads "42/300字".
        binding.countText.text = "$count/${maxLength}字"
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // Only a zero-length description is rejected; whitespace alone is submitted.
        if (TextUtils.isEmpty(binding.descriptionInput.text.toString())) {
            ToastUtil.toastShort(context.resources.getString(R.string.eshop_user_feedback_hint))
            return
        }
        // The contact field is optional and is sent even when empty.
        val requestBody = NetUtil.createRequestBody()
            .addParameter("tel", AccountManager.getUserData().phone)
            .addParameter("app_name", ApkUtil.getAppName())
            .addParameter(
                "contact",
                binding.contactInput.text.toString()
            )
            .addParameter(
                "discription",
                binding.descriptionInput.text.toString()
            )
            .build()
        // Work is subscribed on the IO scheduler and observed on the main thread, so dismiss, the
        // new dialog and the toasts all run on the UI thread.
        ShopApi.getService().postFeedback(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any?>>() {
                override fun onSuccess(response: BBListResponse<Any?>) {
                    super.onSuccess(response)
                    // The server reply can still carry a failure flag. Its resultMessage is shown
                    // when non-empty, else a fixed fallback.
                    if (response.isSuccess) {
                        // 提交成功
                        dismiss()
                        // Uses this dialog's context, which stays readable after dismiss.
                        FeedbackSuccessDialog(this@CustomerFeedbackDialog.context).show()
                    } else {
                        // 提交失败
                        if (!TextUtils.isEmpty(response.resultMessage)) {
                            ToastUtil.showToastShort(response.resultMessage)
                        } else {
                            ToastUtil.showToastShort("提交反馈失败")
                        }
                    }
                }

                // Covers failures with no usable reply. The response argument may be null here,
                // and only the fixed message is shown.
                override fun onFail(response: Response<BBListResponse<Any?>>?, e: Throwable) {
                    super.onFail(response, e)
                    // 提交失败
                    ToastUtil.showToastShort("提交反馈失败")
                }
            })
    }

    override fun onClick(v: View) {
        // A repeat tap on the same view within 1000 ms is ignored. The tag is the view id, so
        // close and submit are timed separately, and markDone restarts the window for that view.
        if (Once.beenDone(1000L, v.id.toString())) return
        Once.markDone(v.id.toString())

        if (v == binding.closeButton) {
            dismiss()
        } else if (v == binding.submitButton) {
            submitFeedback()
        }
    }

}
