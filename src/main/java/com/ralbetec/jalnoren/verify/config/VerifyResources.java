/*
 * Gathers the image categories' names and the raw sound resources the image verify uses. The
 * category count is the length of numberNames. UNLOCK_SOUND_RES and SUCCESS_SOUND_RES name the
 * same resource.
 */
package com.ralbetec.jalnoren.verify.config;

import com.ralbetec.jalnoren.verify.core.wonder.R;

/**
 * 图片题的类别名称与音效
 */
public class VerifyResources {
    /** 类别名称：图片中的数字 */
    public static final String[] numberNames = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static final int IMAGE_TYPE_4_VOICE = R.raw.wonder_nowifi_mv;
    public static final int IMAGE_TYPE_5_VOICE = R.raw.wonder_nowifi_we_re;
    public static final int TAP_SOUND_RES = R.raw.wonder_unlock_refresh;
    public static final int WRONG_SOUND_RES = R.raw.wonder_unlock_wrong;
    public static final int UNLOCK_SOUND_RES = R.raw.wonder_unlock_right;
    public static final int SUCCESS_SOUND_RES = R.raw.wonder_unlock_right;
}
