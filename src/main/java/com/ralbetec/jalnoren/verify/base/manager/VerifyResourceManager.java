/*
 * Static holder for the injected skin and source of each verification page's layout. The layout
 * getters return lambdas in which -1 means no page; the image and age getters use fixed layouts,
 * while getPwdUiConfig defers to the skin.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.ui.age.R;

/**
 * 验证框资源：持有验证模块注入的皮肤配置，并给出各验证页面的布局
 */
public class VerifyResourceManager {

    /**
     * 年龄验证页布局：select 为选择年份，否则为输入年龄
     */
    public interface AgeUiConfig {
        int getVerifyLayoutId(boolean isLand, boolean select);
    }

    /**
     * volatile, so a skin injected on one thread is seen by readers on others.
     */
    private static volatile IVerifyResConfig config;

    public static void injectConfig(IVerifyResConfig resConfig) {
        config = resConfig;
    }

    /** 已注入的皮肤；验证模块初始化时注入 */
    public static IVerifyResConfig getConfig() {
        return config;
    }

    /** 图片题页面 */
    public static IPwdUiConfig getImageVerifyConfig() {
        return isLand -> R.layout.verify_activity_image;
    }

    public static IPwdUiConfig getPwdUiConfig() {
        // Needs injectConfig first; with no skin this call throws a NullPointerException.
        return config.getPwdUiConfig();
    }

    /** 数字键盘页面：本程序未提供 */
    public static IPwdUiConfig getNumberUiConfig() {
        return isLand -> -1;
    }

    /** 年龄验证：只有选择年份的页面 */
    public static AgeUiConfig getAgeVerifyConfig() {
        // Orientation is ignored: select true gives the year-picker layout, false gives -1.
        return (isLand, select) -> select ? R.layout.verify_ui_age_select : -1;
    }
}
