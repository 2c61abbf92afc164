/*
 * Opens parent verification through the plugin under ModuleNameConstants.verify. The two overloads
 * differ only in the voice settings they pass on. Any result reaches the caller through the
 * listener the plugin receives. When the plugin is absent the listener is never called, so a
 * caller waiting on it may wait forever.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.ModuleNameConstants;
import com.jalnoren.listeners.VerifyListener;

/**
 * 家长验证插件
 */
public class VerifyPao extends BasePao {

    public interface IVerify {
        void showVerify(int kind, int requestCode, String place, VerifyListener listener);

        void showVerify(int kind, int requestCode, String place, int requestVoice, int voiceId, VerifyListener listener);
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

    /**
     * 弹出家长验证，带语音设置
     *
     * @param requestVoice 0 不播放验证框自带的语音
     * @param voiceId      验证框打开时播放的 raw 音频，0 表示不指定
     */
    public static void showVerify(int kind, int requestCode, String place, int requestVoice, int voiceId, VerifyListener listener) {
        // requestVoice and voiceId pass through unchanged; the meaning of 0 given above is applied
        // by the plugin, not here.
        IVerify plugin = getPlugin(ModuleNameConstants.verify);
        if (plugin != null) {
            plugin.showVerify(kind, requestCode, place, requestVoice, voiceId, listener);
        }
    }
}
