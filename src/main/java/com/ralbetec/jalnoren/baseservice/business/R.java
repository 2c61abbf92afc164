package com.ralbetec.jalnoren.baseservice.business;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int white = 2131100196;

        private color() {
        }
    }

    public static final class id {
        public static final int dialog_bg = 2131362077;
        public static final int dialog_close = 2131362079;
        public static final int dialog_content = 2131362080;
        public static final int dialog_rl_close = 2131362081;
        public static final int iv_close = 2131362331;
        public static final int iv_img = 2131362345;
        public static final int iv_img2 = 2131362346;
        public static final int root = 2131362751;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_qrcode = 2131558525;
        public static final int dialog_recommend_ad = 2131558526;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int iv_qrcode_close = 2131689481;
        public static final int iv_recommend_ad_close = 2131689482;
        public static final int iv_recommend_ad_default = 2131689483;

        private mipmap() {
        }
    }
}
