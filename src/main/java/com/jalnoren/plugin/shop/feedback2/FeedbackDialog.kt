/*
 * Dialog that collects a contact string and a description of up to 300 characters and posts them
 * as feedback, together with the signed-in account's phone and the app name. onCreate sets the
 * layout, then setupStyles paints the input boxes and the submit button and hands off to
 * setupListeners. setupListeners wires the close and submit clicks and a text watcher that updates
 * the live counter and trims input past getMaxLength. Every click goes through onClick, which
 * throttles each button before either dismissing or calling submitFeedback. On success this dialog
 * is swapped for FeedbackSuccessDialog; on failure a toast is shown.
 */
package com.jalnoren.plugin.shop.feedback2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.feedback.FeedbackApi
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jonathanfinerty.once.Once

import retrofit2.Response

class FeedbackDialog(context: Context) : BaseDialog(context, R.style.Dialog), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupStyles, since every later step finds its views by id
        // in it.
        setContentView(R.layout.member_dialog_customer_feedback)
        setupStyles()
    }

    //设置各个控件的样式
    private fun setupStyles() {
        //设置联系方式和描述的样式
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .build(findViewById<AutoLinearLayout>(R.id.rlContact))
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .build(findViewById<AutoLinearLayout>(R.id.rlDes))
        //设置提交按钮的样式
        val submitColor = intArrayOf(
            Color.parseColor("#F7C575"),
            Color.parseColor("#F2BF6B"),
            Color.parseColor("#FFD086"),
            Color.parseColor("#FDDF96")
        )
        ShapeBuilder.create()
            .gradient(GradientDrawable.Orientation.BOTTOM_TOP, submitColor, null)
            .radius(53f)
            .build(findViewById<AutoTextView>(R.id.tvSubmit))
        // Listeners are attached from here, after styling, so they are wired once per onCreate.
        setupListeners()
    }

    //设置各个监听器
    private fun setupListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tvSubmit).setOnClickListener(this)
        findViewById<AutoEditText>(R.id.etDes).addTextChangedListener(object : TextWatcher {
            private var lastText: CharSequence? = null  //将要编辑的文字
            private var selectionStart = 0              //光标首位置
            private var selectionEnd = 0                //光标末位置
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the full text after each change; afterTextChanged compares its length with
                // the limit.
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                //显示文字统计
                showWordCount(s.length)

                //监听文字输入长度
                selectionStart = findViewById<AutoEditText>(R.id.etDes).selectionStart
                selectionEnd = findViewById<AutoEditText>(R.id.etDes).selectionEnd
                // Over the limit, the span from one before the cursor to the selection end is
                // deleted. For example, typing a 301st character at index 120 leaves the cursor at
                // 121, so delete(120, 121) drops it. The text is then reassigned and the cursor
                // put back at the old selection end.
                if (lastText!!.length > getMaxLength()) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    findViewById<AutoEditText>(R.id.etDes).text = s
                    findViewById<AutoEditText>(R.id.etDes).setSelection(tempSelection)
                }
            }
        })

        // Shows 0/300 before any typing, since the watcher only fires on changes.
        showWordCount(0)
    }

    //提交反馈信息
    private fun submitFeedback() {
        //判断是否有填写描述
        if (TextUtils.isEmpty(findViewById<AutoEditText>(R.id.etDes).text.toString())) {
            // An empty description stops here with a hint and sends no request; the contact field
            // may be left empty.
            ToastUtil.toastShort(context.resources.getString(R.string.eshop_user_feedback_hint))
            return
        }
        val requestBody = NetUtil.createRequestBody().addParameter("tel", AccountManager.getUserData().getPhone())
            .addParameter("app_name", ApkUtil.getAppName())
            .addParameter("contact", findViewById<AutoEditText>(R.id.etContact).text.toString())
            .addParameter("discription", findViewById<AutoEditText>(R.id.etDes).text.toString()).build()
        // The request runs on the IO scheduler and callbacks on the main thread, so dismiss, the
        // next dialog and the toasts all touch views from the UI thread.
        FeedbackApi.FeedbackApiProvider.getApi().submitFeedback(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response)
                    if (response.isSuccess()) {
                        dismiss()
                        FeedbackSuccessDialog(context).show()
                    } else {
                        // A reply that is not a success shows the server's message when it has
                        // one, else a fixed fallback text.
                        if (!TextUtils.isEmpty(response.getResultMessage())) {
                            ToastUtil.showToastShort(response.getResultMessage())
                        } else {
                            ToastUtil.showToastShort("提交反馈失败")
                        }
                    }
                }

                override fun onFail(response: Response<BBListResponse<Any>>?, e: Throwable) {
                    super.onFail(response, e)
                    // Failures reported here end in the same fallback toast and leave the dialog
                    // open for another try.
                    ToastUtil.showToastShort("提交反馈失败")
                }
            })
    }

    override fun onClick(view: View) {
        // The view id is the tag, so a second click on the same button within 1000 ms of the last
        // recorded one is dropped, while close and submit are throttled separately.
        if (Once.beenDone(1000L, view.id.toString())) return
        Once.markDone(view.id.toString())

        // Views are matched by equality against the dialog's own close and submit views; any other
        // view does nothing.
        when (view) {
            findViewById<ImageView>(R.id.ivClose) -> dismiss()
            findViewById<AutoTextView>(R.id.tvSubmit) -> submitFeedback()
        }
    }

    /**
     * Read by the description watcher as its length limit.
     */
    fun getMaxLength(): Int = maxLength

    private val maxLength = 300

    private fun showWordCount(count: Int) {
        // Renders as count/300 followed by 字, e.g. 12/300字.
        findViewById<AutoTextView>(R.id.tvNumberWords).text = "$count/${maxLength}字"
    }
}
