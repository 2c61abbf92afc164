package com.jalnoren.utils;

import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 应用环境信息：产品 id
 */
public class AppEnvUtils {

    public static String getProductId() {
        return String.valueOf(ProjectUtil.getProductId());
    }
}
