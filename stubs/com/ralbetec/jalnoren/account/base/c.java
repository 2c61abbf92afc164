/*
 * Stands for the account SDK's obfuscated user state (com.ralbetec.jalnoren.account.base.c, no source or registry):
 * final_() is the current user, this_() whether someone is signed in (the app's own AccountManager).
 */
package com.ralbetec.jalnoren.account.base;

public class c {

    private static final c user = new c();

    public static c final_() {
        return user;
    }

    public boolean this_() {
        return AccountManager.getUserData().isLogin();
    }
}
