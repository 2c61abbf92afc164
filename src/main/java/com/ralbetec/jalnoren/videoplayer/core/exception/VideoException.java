/*
 * Checked exception for playback failures, carrying a message and an error code.
 */
package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * 播放错误：说明与错误码
 */
public class VideoException extends Exception {

    /**
     * Stays 0 unless setErrorCode is called.
     */
    private int errorCode;

    public VideoException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
