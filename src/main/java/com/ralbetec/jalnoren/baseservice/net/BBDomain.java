package com.ralbetec.jalnoren.baseservice.net;

import com.jalnoren.app.App;

/**
 * 一个网页地址的调试与正式两个域名，按应用是否调试取用
 */
public class BBDomain {
    private final String title;
    private final String debugDomain;
    private final String releaseDomain;

    private BBDomain(Builder builder) {
        title = builder.title;
        debugDomain = builder.debugDomain;
        releaseDomain = builder.releaseDomain;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return App.get().debug ? debugDomain : releaseDomain;
    }

    public static class Builder {
        private String title;
        private String debugDomain;
        private String releaseDomain;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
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
