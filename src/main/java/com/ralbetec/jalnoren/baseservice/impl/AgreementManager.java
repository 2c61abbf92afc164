package com.ralbetec.jalnoren.baseservice.impl;

/**
 * 协议页面管理：Builder 描述要打开的协议页，由 AgreementInfo 带到协议界面
 */
public class AgreementManager {

    private static final AgreementManager instance = new AgreementManager();

    public static AgreementManager get() {
        return instance;
    }

    /**
     * 以网页打开给定地址的协议（离线时用 setPath 的本地页面）
     */
    public Builder showAgreementByUrl(String url) {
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

        public Builder(int requestCode) {
            this.requestCode = requestCode;
        }

        /** 网页地址（showAgreementByUrl） */
        private String url;

        public Builder asTitleView(String title) {
            this.title = title;
            return asTitleView();
        }

        public Builder asTitleView(String title, int backgroundColor, int titleColor) {
            return asTitleView(title);
        }

        public Builder setScreenLandscape() {
            return setStyle(2);
        }

        public Builder setScreenAuto() {
            return setStyle(0);
        }

        public Builder setViewType(int viewType) {
            return this;
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            return this;
        }

        public Builder setJumpLinkBySystemBrowser(boolean systemBrowser) {
            return this;
        }

        /** 打开协议网页；没有界面时不打开 */
        public boolean show(android.app.Activity activity) {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo info =
                    new com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo(this);
            info.setWebUrl(url);
            com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity.Companion.launch(activity, info);
            return true;
        }

        /**
         * 以标题栏网页打开，标题取网页自身的标题
         */
        public Builder asTitleView() {
            this.showTitle = true;
            return this;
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
