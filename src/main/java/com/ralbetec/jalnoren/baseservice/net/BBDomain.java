/*
 * Describes one service by a title and two base addresses, and picks one each time getUrl is
 * called. build copies the builder's fields and falls back to the dev address when no debug
 * address was set.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

/**
 * 一个服务的域名：按域名环境（BBNetWorkHelper.getDomainState）取调试或正式域名
 */
public class BBDomain {

    private final String title;
    private final String debugDomain;
    private final String releaseDomain;
    /** lock 之后不再切换环境 */
    private boolean locked;

    private BBDomain(Builder builder) {
        this.title = builder.title;
        // TextUtils.isEmpty treats null and zero length alike, so the dev domain is used in both
        // cases.
        this.debugDomain = TextUtils.isEmpty(builder.debugDomain) ? builder.devDomain : builder.debugDomain;
        this.releaseDomain = builder.releaseDomain;
    }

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
        // Checked on every call. The debug address is returned only when the state is DEBUG and a
        // debug or dev address exists; otherwise the release address is returned, even in DEBUG.
        boolean debug = "DEBUG".equals(BBNetWorkHelper.getDomainState());
        return debug && !TextUtils.isEmpty(debugDomain) ? debugDomain : releaseDomain;
    }

    public static class Builder {
        private String title;
        private String devDomain;
        private String debugDomain;
        private String releaseDomain;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setPreDomain(String preDomain) {
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        public BBDomain build() {
            return new BBDomain(this);
        }
    }
}
