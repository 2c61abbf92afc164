/*
 * Single action that skips a reward video.
 */
package com.ralbetec.jalnoren.ad.core;

/** 激励视频跳过 */
public interface IRewardSkip {
    void skip();
}
