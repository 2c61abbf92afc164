/*
 * Supplies multiplication verify data. Titles are picked from the skin's strings by title kind,
 * and number images come from the current skin config.
 */
package com.ralbetec.jalnoren.verify.ui.multiplespe.repository;

import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataSource;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;

/**
 * 乘法验证的数据：标题按类型取皮肤的文字，数字图片取皮肤的
 */
public class MultipleSpeRepository implements VerifyDataSource {

    /**
     * 1 家长验证，2 次数限制，3/4/5 流量提示，其余为家长标题
     */
    @Override
    public VerifyTitleBean getTitleBean(int titleKind, VerifyTitleStringBean strings) {
        // Each call builds a new bean, so callers may change it freely.
        VerifyTitleBean bean = new VerifyTitleBean();
        if (titleKind == 1) {
            bean.titleRes = strings.strTitleParentVerify;
            bean.textSize = strings.parentCenterTxtSize;
        } else if (titleKind == 2) {
            bean.titleRes = strings.strTitleLimit;
            bean.textSize = strings.bannerTxtSize;
        } else if (titleKind >= 3 && titleKind <= 5) {
            bean.titleRes = strings.strTitleWifi;
            bean.textSize = strings.netTxtSize;
        } else {
            // This fallback branch sets no text size, so dealTitleView keeps the view's current
            // size unless the bean's default is positive.
            bean.titleRes = strings.strTitleParent;
        }
        return bean;
    }

    @Override
    public int[] getNumberArray() {
        // Read from the config each time, so a skin switched later takes effect on the next call.
        return VerifyResourceManager.getConfig().getNumberArray();
    }
}
