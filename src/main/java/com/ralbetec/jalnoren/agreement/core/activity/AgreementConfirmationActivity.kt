/*
 * Shows a consent dialog for the app's privacy, user and children's agreements and records the
 * user's choice. launch() serialises an AgreementInfo to JSON in the "data" extra. onCreate parses
 * it back, picks a layout from its style, then fills the text and wires the buttons. The refuse
 * button clears AgreementPrefs.isAgreed and reports RESULT_CANCELED. The agree button sets it,
 * reports RESULT_OK, removes the spKey entry and finishes after a scale animation. Links in the
 * text open the agreement pages through AgreementManager2, either inside the app or in a browser.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.common.AgreementFiles
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpHelper
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

open class AgreementConfirmationActivity : BaseActivity() {

    companion object {
        /**
         * Starts the dialog with no transition animation. Style 1 picks the portrait subclass and
         * any other style picks this class. A requestCode of 0 means no result is wanted, so plain
         * startActivity is used.
         */
        fun launch(activity: Activity, bean: AgreementInfo) {
            val data = Gson().toJson(bean)
            val intent = if (bean.style == 1) {
                Intent(activity, AgreementConfirmationPortraitActivity::class.java)
            } else {
                Intent(activity, AgreementConfirmationActivity::class.java)
            }
            intent.putExtra("data", data)
            if (bean.requestCode != 0) {
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            activity.overridePendingTransition(0, 0)
        }
    }

    private val linkColor = Color.parseColor("#FF1FA2E0")
    private val underlineColor = Color.parseColor("#B4E6FE")
    /**
     * Set in onCreate from the "data" extra; every later method reads it.
     */
    private lateinit var infoBean: AgreementInfo

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result arriving with the same request code the dialog was launched with closes the
        // dialog; results with other codes are ignored.
        if (requestCode == infoBean.requestCode) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default result, so any exit other than the agree button reports
        // RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED)
        val data = intent.getStringExtra("data")
        // Without the extra there is nothing to show, so the dialog closes at once.
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }
        infoBean = Gson().fromJson(data, AgreementInfo::class.java)
        val layoutId: Int
        // Style 2 uses the protocol_dialog layout; every other style, including the portrait style
        // 1, uses the "_v" variant.
        layoutId = if (infoBean.style == 2) {
            R.layout.agreement_activity_protocol_dialog
        } else {
            R.layout.agreement_activity_protocol_dialog_v
        }
        setContentView(layoutId)
        initAgreementText()
        initButtons()
    }

    private fun initButtons() {
        val notAgree = findViewById<TextView>(R.id.tv_have_un_read)
        notAgree.visibility = View.VISIBLE
        // Both buttons fall back to string resources when the bean's label is null or empty.
        if (!TextUtils.isEmpty(infoBean.unreadText)) {
            notAgree.text = infoBean.unreadText
        } else {
            notAgree.setText(R.string.agreement_dialog_refuse_and_exit)
        }
        notAgree.setOnTouchListener(OnUnreadTouchListener())
        notAgree.setOnClickListener(object: android.view.View.OnClickListener {
            override fun onClick(v: View) {
                AgreementPrefs.isAgreed = false
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
        val agree = findViewById<TextView>(R.id.tv_have_read)
        if (!TextUtils.isEmpty(infoBean.readText)) {
            agree.text = infoBean.readText
        } else {
            agree.setText(R.string.agreement_dialog_agree_and_use)
        }
        agree.setOnTouchListener(OnReadTouchListener())
        agree.setOnClickListener(object: android.view.View.OnClickListener {
            override fun onClick(v: View) {
                // The result is set before the animation so it is already in place when finish()
                // runs in onAnimationEnd.
                setResult(Activity.RESULT_OK)
                AgreementPrefs.isAgreed = true
                // The stored spKey entry is removed when the user agrees; with no spKey nothing is
                // touched.
                if (!TextUtils.isEmpty(infoBean.spKey)) {
                    AgreementSpHelper.spUtil.remove(infoBean.spKey!!)
                }
                val anim = AnimationUtils.loadAnimation(
                    this@AgreementConfirmationActivity, R.anim.agreement_dialog_btn_scale_anim
                )
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        finish()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                v.startAnimation(anim)
            }
        })

        val img = findViewById<ImageView>(R.id.img_tag)
        // The tag image shows only when an spKey was given.
        img.setVisibility(if (TextUtils.isEmpty(infoBean.spKey)) View.GONE else View.VISIBLE)
    }

    /**
     * Fills the title and the three description views from format string resources, using the app
     * name and brand-specific wording.
     */
    private fun initAgreementText() {
        val context = BBHelper.getAppContext()
        val res = context.resources
        val appName: String = AgreementPrefs.appName()
        val outlined = res.getString(R.string.agreement_outline_title)
        val company:String
        val tvAppName = findViewById<TextView>(R.id.tv_app_name)
        // Layouts with their own app name view leave the name out of the title
        if (tvAppName != null) {
            company = String.format(outlined, "")
            tvAppName.text = appName
        } else {
            company = String.format(outlined, appName)
        }
        findViewById<TextView>(R.id.tv_title)!!.text = company

        val des0 = res.getString(R.string.agreement_outline_des_0)
        var company2:String
        var length2:String;
        // Brand "xhsb" selects its own company name and the text inserted into each link label and
        // the second description; any other brand gets the bbbs strings.
        if ("xhsb" == AgreementPrefs.brand()) {
            company2 = res.getString(R.string.agreement_outline_company_xhsb)
            length2 = res.getString(R.string.agreement_outline_xhsb)
        } else {
            company2 = res.getString(R.string.agreement_outline_company_bbbs)
            length2 = res.getString(R.string.agreement_outline_bbbs)

        }

        // appName fills the first two placeholders and the company name fills the third.
        val des0str = String.format(des0, appName, appName, company2)
        findViewById<TextView>(R.id.tv_des_0)!!.text = des0str

        val des1 = findViewById<TextView>(R.id.tv_des_1)
        val des10 = res.getString(R.string.agreement_outline_des_1_0)
        val des11 = res.getString(R.string.agreement_outline_des_1_1)
        val des12 = res.getString(R.string.agreement_outline_des_1_2)

        val des1agreementPrivacy = res.getString(R.string.agreement_dialog_private_agreement)
        val des1agreementPrivacyFormat = String.format(des1agreementPrivacy, length2)
        val des1agreementUser = res.getString(R.string.agreement_dialog_user_agreement)
        val des1agreementUserFormat = String.format(des1agreementUser, length2)
        val des1agreementKids = res.getString(R.string.agreement_dialog_child_agreement)
        val des1agreementKidsFormat = String.format(des1agreementKids, length2)

        // The text is built as des10, privacy link, des11, user link, des11 again, kids link,
        // des12, so des11 serves as the separator both times.
        val spannable = SpannableStringBuilder(des10)
        appendClickableSpan(spannable, des1agreementPrivacyFormat,
            { showPrivacyAgreement() })
        spannable.append(des11)
        appendClickableSpan(spannable, des1agreementUserFormat, { showUserAgreement() })
        spannable.append(des11)
        appendClickableSpan(spannable, des1agreementKidsFormat, { showKidsStatement() })
        spannable.append(des12)
        des1.text = spannable
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the tap background.
        des1.movementMethod = LinkMovementMethod.getInstance()
        des1.highlightColor = Color.TRANSPARENT

        val des2 = findViewById<TextView>(R.id.tv_des_2)
        val des20 = res.getString(R.string.agreement_outline_des_2_0)
        val des20format = String.format(des20, length2)
        val des21 = res.getString(R.string.agreement_outline_des_2_1)
        val spannable2 = SpannableStringBuilder(des20format)
        appendClickableSpan(spannable2, des1agreementPrivacyFormat,
            { showPrivacyAgreement() })
        spannable2.append(des21)
        des2.text = spannable2
        des2.movementMethod = LinkMovementMethod.getInstance()
        des2.highlightColor = Color.TRANSPARENT
    }

    private fun showPrivacyAgreement() {
        openWebPage("privacy_agreement.html", AgreementConfig.AgreementUrls.privacyAgreementUrl())
    }

    private fun showUserAgreement() {
        openWebPage("user_agreement.html", AgreementConfig.AgreementUrls.userAgreementUrl())
    }

    private fun showKidsStatement() {
        openWebPage("kids_statement.html", AgreementConfig.AgreementUrls.kidsStatementUrl())
    }

    /**
     * Appends text to sb as a single bold, coloured, underlined run that calls runnable when
     * tapped.
     */
    private fun appendClickableSpan(
        sb: SpannableStringBuilder, text: String, runnable: () -> Unit) {
        val ssb = SpannableStringBuilder(text)
        // EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text the caller appends
        // afterwards.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                runnable()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
                ds.isUnderlineText = true
                // TextPaint.underlineColor exists only from Android 10 (API 29); on older versions
                // the underline colour is left unchanged.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ds.underlineColor = underlineColor
                }
            }
        }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(ssb)
    }

    /**
     * Builds an AgreementInfo for a title-bar page whose path is a bundled asset under web/, and
     * lets AgreementManager2.configure adjust the builder. AgreementFiles.buildUrl then turns url
     * into webUrl. The launching bean's openInBrowser flag decides between an external browser and
     * an in-app page.
     */
    private fun openWebPage(htmlName: String, url: String) {
        val builder = AgreementManager.Builder(0)
            .asTitleView()
            .setPath("file:///android_asset/web/$htmlName")
        AgreementManager2.configure(this, builder)
        val bean = AgreementInfo(builder)
        bean.showTitle = true
        bean.webUrl = AgreementFiles.buildUrl(url, bean)
        if (infoBean.openInBrowser) {
            AgreementManager2.openUrl(this, bean.webUrl!!)
        } else {
            AgreementManager2.openPage(this, bean)
        }
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation, matching the zero transition used in launch().
        overridePendingTransition(0, 0)
    }

    // Back is ignored so the user has to pick one of the buttons
    override fun onBackPressed() {

    }
}
