/*
 * Stands for the account SDK's obfuscated listener registry (com.ralbetec.jalnoren.account.base.a, no source or
 * registry): do__2.do__2(listener) adds a login-state listener, do__2.if__2(listener) removes it. Built on the app's
 * own AccountCallback, which the sign-in flow notifies.
 */
package com.ralbetec.jalnoren.account.base;

import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;

import java.util.HashMap;
import java.util.Map;

public class a {

    public static final Listeners do__2 = new Listeners();

    public static class Listeners {
        private final Map<com.ralbetec.jalnoren.account.base.interfaces.a, IAccountListener> added = new HashMap<>();

        public void do__2(final com.ralbetec.jalnoren.account.base.interfaces.a listener) {
            if (added.containsKey(listener)) {
                return;
            }
            IAccountListener wrapper = new IAccountListener() {
                @Override
                public void loginStateChange(boolean isLogin, boolean isSyncData) {
                    listener.loginStateChange(isLogin, isSyncData);
                }
            };
            added.put(listener, wrapper);
            AccountCallback.INSTANCE.addAccountListener(wrapper);
        }

        public void if__2(com.ralbetec.jalnoren.account.base.interfaces.a listener) {
            IAccountListener wrapper = added.remove(listener);
            if (wrapper != null) {
                AccountCallback.INSTANCE.removeAccountListener(wrapper);
            }
        }
    }
}
