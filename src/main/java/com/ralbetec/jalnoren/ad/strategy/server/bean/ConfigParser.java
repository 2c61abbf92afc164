/*
 * Turns JSON strings into ad configuration beans, with one static method per bean type and the
 * same steps in each. A method returns null for a null or empty string, otherwise parses with a
 * new Gson instance, and on any exception logs it under the tag from its paired getLogTag method
 * and returns null. Callers therefore get a bean or null, never an exception, and must check for
 * null.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class ConfigParser {

    /**
     * Example: "" returns null at once; {"width":320} yields a bean with width 320 and the other
     * fields at their initial values; {"width":"x"} makes Gson throw, so the error is logged and
     * null is returned.
     */
    public static AdStyleConfig parseAdStyleConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        try {
            return new Gson().fromJson(config, new TypeToken<AdStyleConfig>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagA,e);
        }
        // Reached only after a caught exception, so null here means the JSON could not be bound to
        // the bean.
        return null;
    }

    /**
     * Every getLogTag method in this class returns the same tag.
     */
    private static String getLogTagA(){
        return "SDK";
    }

    /**
     * Banner bean variant of the same check, parse, then log-and-null steps.
     */
    public static BannerConfigBean parseConfigB(String configB) {
        if (TextUtils.isEmpty(configB)) {
            return null;
        }

        try {
            return new Gson().fromJson(configB, new TypeToken<BannerConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagB,e);
        }
        return null;
    }

    private static String getLogTagB(){
        return "SDK";
    }

    /**
     * Floating banner bean variant, with the same steps and null results.
     */
    public static FloatingBannerConfigBean parseConfigC(String configC) {
        if (TextUtils.isEmpty(configC)) {
            return null;
        }

        try {
            return new Gson().fromJson(configC, new TypeToken<FloatingBannerConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagC,e);
        }
        return null;
    }

    private static String getLogTagC(){
        return "SDK";
    }

    /**
     * Interstitial bean variant, with the same steps and null results.
     */
    public static InterstitialConfigBean parseConfigD(String configD) {
        if (TextUtils.isEmpty(configD)) {
            return null;
        }

        try {
            return new Gson().fromJson(configD, new TypeToken<InterstitialConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagD,e);
        }
        return null;
    }

    private static String getLogTagD(){
        return "SDK";
    }

    /**
     * Native bean variant, with the same steps and null results.
     */
    public static NativeConfigBean parseConfigE(String configE) {
        if (TextUtils.isEmpty(configE)) {
            return null;
        }

        try {
            return new Gson().fromJson(configE, new TypeToken<NativeConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagE,e);
        }
        return null;
    }

    private static String getLogTagE(){
        return "SDK";
    }

    /**
     * Reward video bean variant, with the same steps and null results.
     */
    public static RewardVideoConfigBean parseConfigF(String configF) {
        if (TextUtils.isEmpty(configF)) {
            return null;
        }

        try {
            return new Gson().fromJson(configF, new TypeToken<RewardVideoConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagF,e);
        }
        return null;
    }

    private static String getLogTagF(){
        return "SDK";
    }

    /**
     * Splash bean variant, with the same steps and null results.
     */
    public static SplashConfigBean parseConfigG(String configG) {
        if (TextUtils.isEmpty(configG)) {
            return null;
        }

        try {
            return new Gson().fromJson(configG, new TypeToken<SplashConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagG,e);
        }
        return null;
    }

    private static String getLogTagG(){
        return "SDK";
    }

    /**
     * Video patch bean variant, with the same steps and null results.
     */
    public static VideoPatchConfigBean parseConfigH(String configH) {
        if (TextUtils.isEmpty(configH)) {
            return null;
        }

        try {
            return new Gson().fromJson(configH, new TypeToken<VideoPatchConfigBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(ConfigParser::getLogTagH,e);
        }
        return null;
    }

    private static String getLogTagH(){
        return "SDK";
    }

}
