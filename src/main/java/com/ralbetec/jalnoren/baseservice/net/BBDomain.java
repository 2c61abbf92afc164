package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 一个服务的各环境域名（开发、测试、预发、正式）；调试包用测试域名（未给时用正式域名），正式包用正式域名。
 * lock 之后不再切换环境。
 */
public class BBDomain {

    private String title;
    private String devDomain;
    private String debugDomain;
    private String preDomain;
    private String releaseDomain;
    private boolean locked;

    public void lock() {
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        if (BBHelper.isDebugApp() && !TextUtils.isEmpty(debugDomain)) {
            return debugDomain;
        }
        return releaseDomain == null ? "" : releaseDomain;
    }

    public static class Builder {
        private final BBDomain domain = new BBDomain();

        public Builder setTitle(String title) {
            domain.title = title;
            return this;
        }

        public Builder setDevDomain(String url) {
            domain.devDomain = url;
            return this;
        }

        public Builder setDebugDomain(String url) {
            domain.debugDomain = url;
            return this;
        }

        public Builder setPreDomain(String url) {
            domain.preDomain = url;
            return this;
        }

        public Builder setReleaseDomain(String url) {
            domain.releaseDomain = url;
            return this;
        }

        public BBDomain build() {
            return domain;
        }
    }
}
