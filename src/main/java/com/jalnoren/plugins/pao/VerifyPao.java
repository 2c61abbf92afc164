package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.listeners.VerifyListener;

/**
 * 家长验证插件
 */
public class VerifyPao extends BasePao {

    public interface IVerify {
        void showVerify(int kind, int requestCode, String place, VerifyListener listener);
    }

    /**
     * 弹出家长验证；没有验证插件时不弹出，也不回调（验证不算通过）
     *
     * @param kind        验证方式
     * @param requestCode 请求码（区分来源）
     * @param place       场景说明
     */
    public static void showVerify(int kind, int requestCode, String place, VerifyListener listener) {
        IVerify plugin = getPlugin(ModuleNameConstants.verify);
        if (plugin != null) {
            plugin.showVerify(kind, requestCode, place, listener);
        }
    }
}
