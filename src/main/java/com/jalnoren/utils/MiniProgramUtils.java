package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 微信小程序：没有微信 SDK，只用 Intent 打开微信；微信未安装时返回 false
 */
public class MiniProgramUtils {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param type   小程序版本（0 正式、1 开发、2 体验）
     * @param appid  本应用在微信开放平台的 appid
     * @param miniId 小程序原始 id
     * @param path   小程序页面路径
     * @return 是否打开了微信
     */
    public static boolean openMiniProgram(Context context, int type, String appid, String miniId, String path) {
        if (context == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
