/*
 * Thin subclass of CountTimer whose factory always passes a total time, so it counts up to that
 * limit and then finishes.
 */
package com.jalnoren.utils;

/**
 * 倒计时：总时长到点回调 onFinish，每个间隔回调已走过的时间
 */
public class CountDownHelper extends CountTimer {

    public interface CountListener extends CountTimer.OnCountListener {
    }

    protected CountDownHelper(long totalTime) {
        super(totalTime);
    }

    public static CountDownHelper create(long totalTime) {
        return new CountDownHelper(totalTime);
    }
}
