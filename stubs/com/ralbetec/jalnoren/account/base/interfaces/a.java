/*
 * Stands for the account SDK's obfuscated login-state listener (com.ralbetec.jalnoren.account.base.interfaces.a, no
 * source or registry), registered through account.base.a.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

public interface a {

    void loginStateChange(boolean isLogin, boolean isLoginStatusChange);
}
