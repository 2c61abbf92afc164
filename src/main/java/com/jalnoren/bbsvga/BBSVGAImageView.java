/*
 * Wraps the SVGA player view with background resource loading and step-based playback.
 * setResourcePath starts a ResourceLoadTask, and the player's onStep callback then drives playback
 * by comparing each frame with the current SvgaStep's start and end frames. From that comparison
 * it reports starts, loops the step or counts down its repeats, and advanceStep pops the next step
 * from the caller's list. When the list runs out, the view resets and reports onFinish.
 * playWhenReady, currentStep and videoItem are shared by all methods, and playback calls return
 * early while videoItem is null.
 */
package com.jalnoren.bbsvga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class BBSVGAImageView extends SVGAImageView implements SVGACallback {

    private PlaybackCallback callback;
    SVGAVideoEntity videoItem;
    String resourcePath;
    boolean playWhenReady = false;
    /**
     * True until frame 0 has been reported once while no step is set; loading a new resource sets
     * it back to true.
     */
    private boolean atStart = true;

    //设置在将View 从窗口分离之后释放
    boolean autoClear = false;

    /**
     * 当前播放的的step
     */
    SvgaStep currentStep;

    /**
     * 待播动画列表
     */
    private List<SvgaStep> stepList;

    /**
     * 是否正在加载
     */
    boolean loading = false;


    public BBSVGAImageView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        this(context, null);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs);
        setClearsAfterDetached(autoClear);
        setClearsAfterStop(autoClear);
        // this is an SVGACallback but not a PlaybackCallback, so the call resolves to the player's
        // own setCallback and routes frame events into onStep and the overrides below.
        setCallback(this);
    }

    public void loadResource(String resourcePath, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setResourcePath(resourcePath);
    }

    public void setResourcePath(String resourcePath) {
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        // While loading is true, every call returns here without effect, even one with a different
        // path.
        if (loading) {
            return;
        }
        // A repeat of the already loaded path replays only when playWhenReady is set. Any other
        // path discards the entity and starts a fresh load.
        if (videoItem != null && TextUtils.equals(this.resourcePath, resourcePath)) {
            //需要播放
            if (playWhenReady) {
                playCurrentStep();
            }
        } else {
            videoItem = null;
            this.resourcePath = resourcePath;

            atStart = true;

            loading = true;
            ThreadManager.run(new ResourceLoadTask(this, resourcePath));
        }

    }

    public void playCurrentStep() {
        if (videoItem == null) {
            return;
        }
        playWhenReady = true;
        if (currentStep == null) {
            startPlayback();
        } else {
            // stepToFrame with true seeks to the step's first frame and plays; this is how each
            // repeat of a step restarts.
            stepToFrame(currentStep.startFrame, true);
        }
    }

    public void loadAndPlay(String assetName) {
        loadResource(assetName, true);
    }

    public void pausePlayback() {
        playWhenReady = false;
        super.pauseAnimation();

    }

    public void resume() {
        if (videoItem == null) {
            return;
        }
        playWhenReady = true;
        // Restarts from the step's start frame, or from frame 0 without a step, rather than from
        // the frame where pausePlayback stopped.
        if (currentStep != null) {
            stepToFrame(currentStep.startFrame, true);
        } else {
            stepToFrame(0, true);
        }

    }

    public void loadWithStepList(String assetName, List<SvgaStep> stepList) {
        // Compared by identity: passing the same list object again keeps the current step and its
        // repeat count. currentStep is cleared first so that advanceStep's repeat guard cannot
        // block.
        if (this.stepList != stepList) {
            currentStep = null;
            this.stepList = stepList;
            //重置待播动画列表后，立即设置第一个为当前待播动画
            advanceStep();
        }
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        loadResource(assetName, true);
    }

    public void setStepList(List<SvgaStep> stepList) {
        loadWithStepList(null, stepList);
    }


    public void resetRepeatCount() {
        // A count of 1 makes the step end at its next end frame, which also stops a step looping
        // with -1.
        if (currentStep != null && currentStep.remainingRepeats != 0)
            currentStep.remainingRepeats = 1;
    }

    /**
     * 设置自动清除数据
     */
    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        this.setClearsAfterDetached(this.autoClear);
        this.setClearsAfterStop(this.autoClear);
    }

    public void setCurrentStep(String name) {
        if (currentStep != null && currentStep.remainingRepeats != 0) {
            currentStep.remainingRepeats = 1;
        }
    }

    /**
     * 回调
     */
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    private void startPlayback() {
        if (videoItem == null) {
            return;
        }
        super.startAnimation();
    }

    public void reset() {
        this.playWhenReady = false;
        super.stopAnimation();
        this.videoItem = null;
        this.resourcePath = null;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the entity and path, so a reattached view must load again before
        // anything plays.
        reset();
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {
        if (callback != null) {
            callback.onRepeat2();
        }
    }

    /**
     * @param frame      当前播放帧数
     * @param percentage 当前进度
     */
    @Override
    public void onStep(int frame, double percentage) {
        if (currentStep != null) {
            // shouldPlay is true only on the first pass, so onStepStart gets true once and false
            // on each repeat.
            if (frame == currentStep.startFrame) {
                if (callback != null) {
                    callback.onStepStart(currentStep, currentStep.shouldPlay);
                }
                currentStep.shouldPlay = false;
            }

        } else {

            if (frame == 0) {
                if (callback != null) {
                    callback.onStepStart(currentStep, atStart);
                }
                atStart = false;
            }
        }

        //动画步骤不为空，并且有指定步时长范围要求
        if (currentStep != null && frame >= currentStep.endFrame && currentStep.endFrame != -1) {

            // Steps with endFrame -1 never reach here. Example with remainingRepeats 2: the first
            // arrival at endFrame drops it to 1, reports progress and replays. The second drops it
            // to 0, reports completion and moves on.
            if (currentStep.remainingRepeats == -1) {
                //无限播放
                if (callback != null) {
                    callback.onStepProgress(currentStep);
                }
                playCurrentStep();
            } else {
                currentStep.remainingRepeats--;

                if (currentStep.remainingRepeats <= 0) {
                    // Clamping to 0 lets advanceStep accept the move. A starting value such as 0
                    // or -3 also finishes on its first pass.
                    currentStep.remainingRepeats = 0;

                    if (callback != null) {
                        callback.onStepComplete(currentStep);
                    }

                    //完成本个流程，寻找下一个设置完成
                    if (!advanceStep()) {
                        //没有找到要播放的流程，则播放全部流程完成，进行回收处理
                        reset();

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onStepProgress(currentStep);
                    }
                    //继续播放
                    playCurrentStep();
                }
            }
        }
    }

    /**
     * 更换到下一个播放的动画流程步
     */
    private boolean advanceStep() {
        // A step with repeats left is never replaced, and the list stays untouched.
        if (currentStep != null && currentStep.remainingRepeats != 0) {
            return false;
        }
        if (stepList == null || stepList.size() == 0) {
            currentStep = null;
            return false;
        }
        // remove(0) changes the caller's list. playCurrentStep does nothing if no entity is loaded
        // yet.
        currentStep = stepList.remove(0);
        playCurrentStep();
        return true;
    }

    /**
     * Every hook except onRepeat2 has an empty default. onRepeat2 is called from the player's
     * onRepeat.
     */
    public abstract static class PlaybackCallback {
        public void onStepStart(SvgaStep step, boolean shouldPlay) {
        }

        public void onStepComplete(SvgaStep step) {
        }

        public void onStepProgress(SvgaStep step) {
        }

        public void onFinish() {
        }

        public abstract void onRepeat2();
    }

}
