/*
 * Resources for one verification skin, held by VerifyResourceManager. VerifyFeedbackManager picks
 * its answer sounds from getSoundConfig, getImageDrawableConfig supplies answer backgrounds, and
 * getPwdUiConfig backs VerifyResourceManager.getPwdUiConfig.
 */
package com.ralbetec.jalnoren.verify.base.config;

import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;

/**
 * 一套验证框皮肤的资源
 */
public interface IVerifyResConfig {
    String getResPrefix();

    VerifyColorBean getColorConfig();

    /** 0 到 9 的数字图片 */
    int[] getNumberArray();

    VerifySoundConfigBean getSoundConfig();

    /** 验证类型的布局，-1 表示没有 */
    int getLayoutId(int type, boolean isLand);

    VerifyTitleStringBean getTitleStringConfig();

    VerifyImageDrawableBean getImageDrawableConfig();

    IPwdUiConfig getPwdUiConfig();
}
