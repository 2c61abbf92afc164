/*
 * Plays the injected skin's answer sound. Returns false when no skin is injected or the chosen
 * sound id is zero or below; for example, a skin with rawWrong = 0 gives false for a wrong answer
 * and plays nothing.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;

/**
 * 答题反馈：播放皮肤的答对、答错音效
 */
public class VerifyFeedbackManager {

    /**
     * @return 是否已给出反馈（皮肤有对应音效时为 true）
     */
    public static boolean feedBackCorrect(boolean correct) {
        IVerifyResConfig config = VerifyResourceManager.getConfig();
        if (config == null) {
            return false;
        }
        int raw = correct ? config.getSoundConfig().rawRight : config.getSoundConfig().rawWrong;
        if (raw <= 0) {
            return false;
        }
        SoundUtil.get().playEffect(raw);
        return true;
    }
}
