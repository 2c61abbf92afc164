/*
 * Passes share requests to the plugin registered under MODULE_NAME.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.ShareDataBean;

/**
 * 友盟分享插件
 */
public class UmengSharePao extends BasePao {

    /**
     * Public, so other code can refer to the same module name without repeating the literal.
     */
    public static final String MODULE_NAME = "UmengShare";

    public interface IUmengShare {
        void share(ShareDataBean shareDataBean);
    }

    /**
     * 分享；没有分享插件时什么也不做
     */
    public static void share(ShareDataBean shareDataBean) {
        IUmengShare plugin = getPlugin(MODULE_NAME);
        if (plugin != null) {
            plugin.share(shareDataBean);
        }
    }
}
