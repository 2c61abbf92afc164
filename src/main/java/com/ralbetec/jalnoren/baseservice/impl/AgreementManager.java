/*
 * Holds an in-memory flag for consent to collect personal information, and builds requests that
 * open an agreement page. showAgreementByUrl returns a Builder with request code 0 and the web
 * address. The builder's setters fill in the display options, and show passes the builder to a new
 * AgreementInfo, adds the address and launches AgreementTitleActivity from the given activity.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo;

/**
 * 协议页面管理：Builder 描述要打开的协议页，由 AgreementInfo 带到协议界面
 */
public class AgreementManager {

    private static final AgreementManager INSTANCE = new AgreementManager();

    /** 是否已授权收集个人信息 */
    private boolean userInfoEnabled;

    public static AgreementManager get() {
        return INSTANCE;
    }

    /**
     * Kept only in memory, so the flag starts false in each process until this is called.
     */
    public void enableUserInfo(boolean enabled) {
        userInfoEnabled = enabled;
    }

    public boolean isUserInfoEnabled() {
        return userInfoEnabled;
    }

    /**
     * 以网页地址打开协议（无网络时用 setPath 给出的本地页面）
     */
    public Builder showAgreementByUrl(String url) {
        // Style starts at 0 and showTitle at false, so unless more setters are called the page
        // follows the screen orientation and has no title bar.
        Builder builder = new Builder(0);
        builder.url = url;
        return builder;
    }

    public static class Builder {
        /** 结果请求码，0 表示不需要结果 */
        private final int requestCode;
        /** 界面样式：1 竖屏，2 横屏，其它自动 */
        private int style;
        /** 是否以带标题栏的网页打开 */
        private boolean showTitle;
        private String title;
        /** 本地页面路径（可为 file:///android_asset/...） */
        private String path;
        /** 是否拉取远端内容并缓存到本地 */
        private boolean cache;
        /** 协议网页地址 */
        private String url;

        public Builder(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * 以标题栏网页打开，标题取网页自身的标题
         */
        public Builder asTitleView() {
            this.showTitle = true;
            return this;
        }

        /**
         * 以标题栏网页打开，标题为 title
         */
        public Builder asTitleView(String title) {
            this.title = title;
            // Sets the title first and then turns on the title bar, so this is the same as
            // asTitleView() with a fixed title.
            return asTitleView();
        }

        /** 标题栏的颜色由协议页决定 */
        public Builder asTitleView(String title, int backgroundColor, int titleColor) {
            return asTitleView(title);
        }

        /** 页面形式：本程序只有标题栏网页一种 */
        public Builder setViewType(int viewType) {
            return this;
        }

        public Builder setScreenLandscape() {
            // Style 2 is the landscape value in the style field's rule.
            return setStyle(2);
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            return this;
        }

        public Builder setJumpLinkBySystemBrowser(boolean systemBrowser) {
            return this;
        }

        /** 随屏幕方向 */
        public Builder setScreenAuto() {
            // 0 is neither 1 nor 2, so it falls into the automatic case.
            return setStyle(0);
        }

        /**
         * 打开协议页；没有界面时不打开
         */
        public boolean show(Activity activity) {
            // A missing or finishing activity returns false without launching anything, so the
            // caller can tell that the page was not shown.
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            // The builder itself is passed in, and the address is set separately because the
            // builder has no getter for url.
            AgreementInfo info = new AgreementInfo(this);
            info.setWebUrl(url);
            AgreementTitleActivity.Companion.launch(activity, info);
            return true;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getStyle() {
            return style;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public boolean isCache() {
            return cache;
        }
    }
}
