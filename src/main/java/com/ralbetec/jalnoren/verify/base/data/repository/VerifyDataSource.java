package com.ralbetec.jalnoren.verify.base.data.repository;

import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;

/**
 * 验证页的数据来源
 */
public interface VerifyDataSource {
    /** 按标题类型取标题 */
    VerifyTitleBean getTitleBean(int titleKind, VerifyTitleStringBean strings);

    /** 0 到 9 的数字图片 */
    int[] getNumberArray();
}
