/*
 * Creates a login analytics recorder bound to a source string; each recordShow sends the
 * account_login_show event with that source. The constructor is package-private, so code outside
 * the package goes through createLoginAnalytics.
 */
package com.ralbetec.jalnoren.account.base.manager;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 登录埋点：登录窗口展示时记录来源
 */
public class LoginAnalyticsManager {

    public static LoginAnalytics createLoginAnalytics(String source) {
        return new LoginAnalytics(source);
    }

    public static class LoginAnalytics {
        private final String source;

        LoginAnalytics(String source) {
            this.source = source;
        }

        public void recordShow() {
            AnalysisManager.recordEvent("account_login_show", source);
        }
    }
}
