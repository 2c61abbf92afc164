package com.ralbetec.jalnoren.baseservice.impl;

/**
 * 协议页面管理：Builder 描述要打开的协议页，由 AgreementInfo 带到协议界面
 */
public class AgreementManager {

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
