/*
 * Defines the account operations that concrete login providers override. Every operation except
 * getState has an empty default body, so a subclass implements only what it supports. The start*
 * convenience methods delegate to a listener-taking method with a null listener.
 * DefaultAccountAuth is a do-nothing instance that reports AccountStateDefault, and AuthStyle
 * limits style arguments to 0 or 1.
 */
package com.ralbetec.jalnoren.account.base.base

import android.content.Context
import androidx.annotation.IntDef
import com.ralbetec.jalnoren.account.base.interfaces.BindListener
import com.ralbetec.jalnoren.account.base.interfaces.LoginListener
import com.ralbetec.jalnoren.account.base.interfaces.LogoutListener
import com.ralbetec.jalnoren.account.base.interfaces.RegisterListener

/**
 * description： 账号登录的基础抽象类
 */

abstract class AccountAuthBase {

    /**
     * The only abstract member, so every concrete subclass must report its current account state.
     */
    abstract fun getState(): AccountState


    /**
     * 调用登录接口
     *
     * @param context 上下文
     * @param style   账号类型
     */
    open fun startLogin(context: Context, @AuthStyle style: Int) {
        // Passes a null listener, so an override of loginWithCallback must accept null, and a
        // caller of startLogin gets no result callback.
        loginWithCallback(context, style, null)
    }

    /**
     * 调用注册接口
     *
     * @param context 上下文
     * @param style   账号类型
     */
    open fun startRegister(context: Context, @AuthStyle style: Int) {
        // Delegates with a null RegisterListener, so overrides of registerWithListener must handle
        // null.
        registerWithListener(context, style, null)
    }

    /**
     * 调用登录接口，可设置监听器
     *
     * @param context  上下文
     * @param style    账号类型
     * @param listener 监听器
     */
    open fun loginWithCallback(
        context: Context,
        @AuthStyle style: Int,
        listener: LoginListener?
    ) {
    }

    /**
     * 调用登录接口
     *
     * @param context 上下文
     * @param style   账号类型
     * @param silent  是否静默
     */
    open fun loginSilently(
        context: Context,
        @AuthStyle style: Int,
        silent: Boolean
    ) {
    }

    /**
     * 注册接口，可设置监听器
     *
     * @param context  上下文
     * @param style    账号类型
     * @param listener 监听器
     */
    open fun registerWithListener(
        context: Context,
        @AuthStyle style: Int,
        listener: RegisterListener?
    ) {
    }

    /**
     * 退出账号，可设置监听器
     *
     * @param context  上下文
     * @param style    账号类型
     * @param listener 监听器
     */
    open fun logoutWithListener(
        context: Context,
        @AuthStyle style: Int,
        listener: LogoutListener?
    ) {
    }

    /**
     * 退出账号
     *
     * @param context 上下文
     * @param style   账号类型
     */
    open fun startLogout(context: Context, @AuthStyle style: Int) {
        logoutWithListener(context, style, null)
    }

    /**
     * 绑定账号
     *
     * @param context 上下文
     * @param style   账号类型
     */
    open fun startBind(context: Context, @AuthStyle style: Int) {
        bindWithListener(context, style, null)
    }

    /**
     * 解绑账号
     *
     * @param context 上下文
     * @param style   账号类型
     */
    open fun startUnbind(context: Context, @AuthStyle style: Int) {
        // Delegates with a null BindListener, so overrides of unbindWithListener see null here.
        unbindWithListener(context, style, null)
    }

    /**
     * 绑定账号，可设置监听器
     *
     * @param context  上下文
     * @param style    账号类型
     * @param listener 监听器
     */
    open fun bindWithListener(
        context: Context,
        @AuthStyle style: Int,
        listener: LogoutListener?
    ) {
    }

    /**
     * 解绑账号，可设置监听器
     *
     * @param context  上下文
     * @param style    账号类型
     * @param listener 监听器
     */
    open fun unbindWithListener(
        context: Context,
        @AuthStyle style: Int,
        listener: BindListener?
    ) {
    }

    /**
     * A stateless singleton used as a placeholder: every operation is a no-op and getState always
     * returns AccountStateDefault.
     */
    object DefaultAccountAuth : AccountAuthBase() {
        override fun getState(): AccountState {
            return AccountState.AccountStateDefault
        }
    }

    /**
     * IntDef lets lint flag style arguments other than TYPE_DEFAULT (0) and TYPE_OTHER (1);
     * RUNTIME retention also keeps the annotation visible to reflection.
     */
    @IntDef(AuthStyle.TYPE_DEFAULT, AuthStyle.TYPE_OTHER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AuthStyle {
        companion object {
            const val TYPE_DEFAULT = 0
            const val TYPE_OTHER = 1
        }
    }
}
