package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

/** A place's extra data: the audio it plays, its length, and where the audio file is kept. */
public class RecommendsExtendedData {
    public String audioUrl;
    public int audioDuration;
    public String localAudioPath;

    public boolean isErrorData() { return TextUtils.isEmpty(audioUrl); }
    public String getAudioUrl() { return audioUrl; }
    public int getAudioDuration() { return audioDuration; }
    public String getLocalAudioPath() { return localAudioPath; }
    public void setLocalAudioPath(String localAudioPath) { this.localAudioPath = localAudioPath; }
}
