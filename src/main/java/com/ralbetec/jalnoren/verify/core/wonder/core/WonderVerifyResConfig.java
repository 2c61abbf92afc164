/*
 * Supplies the "wonder" skin's resources to the verification module: colors, digit images, sounds,
 * title strings, answer backgrounds and a layout ID for each verification type. A single lazily
 * created instance is handed to VerifyResourceManager through injectResConfig, and the manager can
 * then ask it for these values. Each getter builds a new bean on every call, so changing a
 * returned bean does not affect later calls.
 */
package com.ralbetec.jalnoren.verify.core.wonder.core;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.config.VerifyResConfigDefaults;
import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.ralbetec.jalnoren.verify.core.wonder.R;

public class WonderVerifyResConfig implements IVerifyResConfig {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile WonderVerifyResConfig instance;

    public static WonderVerifyResConfig getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (WonderVerifyResConfig.class) {
                if (instance == null) {
                    instance = new WonderVerifyResConfig();
                }
            }
        }
        return instance;
    }


    @Override
    public String getResPrefix() {
        return "wonder";
    }

    @NonNull
    @Override
    public VerifyColorBean getColorConfig() {
        VerifyColorBean colorBean = new VerifyColorBean();
        colorBean.verifyResultColor = R.color.wonder_verify_result;
        colorBean.titleDrawColor = "#E6EDF1";
        colorBean.verifyQuestionColor = R.color.wonder_verify_question;
        colorBean.verifyTitleColor = R.color.wonder_verify_title;
        colorBean.verifyMultiColor = R.color.wonder_verify_multi;
        return colorBean;
    }

    @NonNull
    @Override
    public int[] getNumberArray() {
        // The index equals the digit, so element 7 is the image for 7; the ten entries must stay
        // in order from 0 to 9.
        return new int[]{R.drawable.wonder_verify_base_number_0, R.drawable.wonder_verify_base_number_1,
                R.drawable.wonder_verify_base_number_2, R.drawable.wonder_verify_base_number_3,
                R.drawable.wonder_verify_base_number_4, R.drawable.wonder_verify_base_number_5,
                R.drawable.wonder_verify_base_number_6, R.drawable.wonder_verify_base_number_7,
                R.drawable.wonder_verify_base_number_8, R.drawable.wonder_verify_base_number_9
        };
    }


    @NonNull
    @Override
    public VerifySoundConfigBean getSoundConfig() {
        VerifySoundConfigBean soundConfigBean = new VerifySoundConfigBean();
        soundConfigBean.rawNoWifi = R.raw.wonder_nowifi;
        soundConfigBean.rawNoWifiMv = R.raw.wonder_nowifi_mv;
        soundConfigBean.rawNoWeRe = R.raw.wonder_nowifi_we_re;
        soundConfigBean.rawRight = R.raw.wonder_unlock_right;
        soundConfigBean.rawWrong = R.raw.wonder_unlock_wrong;
        soundConfigBean.rawRefresh = R.raw.wonder_unlock_refresh;
        soundConfigBean.speShowVoice = -1;
        return soundConfigBean;
    }

    @Override
    public int getLayoutId(int type, boolean isLand) {
        // Types not handled below, such as 0 or 1, return -1. Only type 2 uses this module's own
        // layouts, switching to the portrait variant when isLand is false. The other types
        // delegate to configs held by VerifyResourceManager: 4 and 6 share the number config, and
        // 7 and 8 share the age config, differing only in its second argument.
        int layoutId = -1;
        if (type == 2) {
            layoutId = R.layout.wonder_verify_activity_multi_spe;
            if (!isLand) {
                layoutId = R.layout.wonder_verify_activity_multi_spe_portrait;
            }
        } else if (type == 3) {
            layoutId = VerifyResourceManager.getImageVerifyConfig().getVerifyLayoutId(isLand);
        } else if (type == 5) {
            layoutId = VerifyResourceManager.getPwdUiConfig().getVerifyLayoutId(isLand);
        } else if (type == 4 || type == 6) {
            layoutId = VerifyResourceManager.getNumberUiConfig().getVerifyLayoutId(isLand);
        } else if (type == 7) {
            layoutId = VerifyResourceManager.getAgeVerifyConfig().getVerifyLayoutId(isLand, false);
        } else if (type == 8) {
            layoutId = VerifyResourceManager.getAgeVerifyConfig().getVerifyLayoutId(isLand, true);
        }
        return layoutId;
    }

    @NonNull
    @Override
    public VerifyTitleStringBean getTitleStringConfig() {
        VerifyTitleStringBean titleStringBean = new VerifyTitleStringBean();
        titleStringBean.needResize = true;
        titleStringBean.netTxtSize = -1f;
        titleStringBean.bannerTxtSize = -1f;
        titleStringBean.parentCenterTxtSize = -1f;
        // All four Wi-Fi and limit titles reuse this one string.
        titleStringBean.strTitleWifi = R.string.wonder_verify_title_wifi;
        titleStringBean.strTitleWifiV2 = R.string.wonder_verify_title_wifi;
        titleStringBean.strTitleLimit = R.string.wonder_verify_title_wifi;
        titleStringBean.strTitleLimitV2 = R.string.wonder_verify_title_wifi;
        // The chained assignment gives the parent and parent-verify titles the same default
        // string.
        titleStringBean.strTitleParentVerify = titleStringBean.strTitleParent = R.string.wonder_verify_title_default;
        return titleStringBean;
    }

    @NonNull
    @Override
    public VerifyImageDrawableBean getImageDrawableConfig() {
        VerifyImageDrawableBean imageDrawableBean = new VerifyImageDrawableBean();
        imageDrawableBean.resBgSelected = R.drawable.wonder_verify_image_bg_select;
        imageDrawableBean.resBgNormal = R.drawable.wonder_verify_bg_answer_image_normal;
        return imageDrawableBean;
    }

    @Override
    public IPwdUiConfig getPwdUiConfig() {
        // Returns the shared default password UI config, built from this instance.
        return VerifyResConfigDefaults.getPwdUiConfig(this);
    }

    /**
     * 这里，外部需要执行下
     */
    public void injectResConfig() {
        // Until this runs, VerifyResourceManager does not hold this config;
        // WonderVerifyForm.initResConfig calls it.
        VerifyResourceManager.injectConfig(this);
    }
}
