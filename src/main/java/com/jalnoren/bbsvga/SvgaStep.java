package com.jalnoren.bbsvga;

/**
 * svga 动画播放步骤
 */
public class SvgaStep {
    /**
     * 名字
     */
    public String name;

    /**
     * 开始帧
     */
    public int startFrame;

    /**
     * 结束帧，-1 播放到动画结束
     */
    public int endFrame;

    /***
     * 还需要循环的次数
     */
    public int remainingRepeats = 1;

    /**
     * 是否需要播放当前帧
     */
    boolean shouldPlay = true;

    /**
     * @param name            动画名称，用于标记动画
     * @param startFrame      动画开始播放帧
     * @param endFrame        动画结束播放帧，-1 播放到动画结束
     * @param remainingRepeat 剩余播放次数，-1 表示无限循环
     */
    public SvgaStep(String name, int startFrame, int endFrame, int remainingRepeat) {
        this.name = name;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        // Counts passes: 1 plays once, -1 loops until resetRepeatCount, and 0 means done, which
        // lets the next step advance.
        this.remainingRepeats = remainingRepeat;
    }
}
