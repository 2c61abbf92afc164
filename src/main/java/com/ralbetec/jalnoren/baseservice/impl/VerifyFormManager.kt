/*
 * Shows a parent verification challenge and reports the outcome to the builder's listener as a
 * request code and a result code. showVerify hands the builder's title kind and request code to
 * ParentVerifyManager and maps its success and fail listeners onto deliver. Without an activity it
 * reports failure at once.
 */
package com.ralbetec.jalnoren.baseservice.impl

import android.app.Activity
import com.jalnoren.managers.verify.ParentVerifyManager
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm

/**
 * 家长验证表单：由家长验证（ParentVerifyManager）出题，结果以请求码与结果码交回；
 * 通过为 RESULT_PASS，答错或关闭为 RESULT_FAIL。
 */
class VerifyFormManager private constructor() {

    companion object {
        const val RESULT_PASS = 1
        const val RESULT_FAIL = 0

        private val instance = VerifyFormManager()

        @JvmStatic
        fun get(): VerifyFormManager = instance
    }

    /**
     * 在 activity 上显示验证；没有界面时直接以未通过交回
     */
    fun showVerify(activity: Activity?, builder: Builder) {
        if (activity == null) {
            builder.deliver(RESULT_FAIL)
            return
        }
        ParentVerifyManager.create()
            .setTitleKind(builder.titleKind)
            .setRequestCode(builder.requestCode)
            .addSuccessListener { builder.deliver(RESULT_PASS) }
            .addFailListener { builder.deliver(RESULT_FAIL) }
            .show(activity)
    }

    class Builder {
        private var forceShow = false
        /**
         * Both default to 0. They are internal so showVerify can read them, while callers use the
         * setters.
         */
        internal var requestCode = 0
        internal var titleKind = 0
        private var result: IVerifyForm.OnVerifyResult? = null

        /**
         * 即使最近验证过也显示（本程序不记最近的验证，每次都显示）
         */
        fun setForceShow(forceShow: Boolean): Builder {
            this.forceShow = forceShow
            return this
        }

        fun setRequestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        /**
         * 标题类型（验证的用途）
         */
        fun setTitleKind(titleKind: Int): Builder {
            this.titleKind = titleKind
            return this
        }

        fun setResult(result: IVerifyForm.OnVerifyResult?): Builder {
            this.result = result
            return this
        }

        internal fun deliver(resultCode: Int) {
            // The Intent argument is always null. The request code is the one set on the builder,
            // so a caller with several pending checks can tell them apart by it. If no listener
            // was set, the outcome is dropped.
            result?.onVerifyResult(requestCode, resultCode, null)
        }
    }
}
