/*
 * VerifyFeedbackManager picks rawRight or rawWrong from here; zero or below means it plays nothing
 * and returns false.
 */
package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * 验证框音效：raw 资源 id，0 或负数表示不播放
 */
public class VerifySoundConfigBean {
    public int rawNoWifi;
    public int rawNoWifiMv;
    public int rawNoWeRe;
    public int rawRight;
    public int rawWrong;
    public int rawRefresh;
    public int speShowVoice;
}
