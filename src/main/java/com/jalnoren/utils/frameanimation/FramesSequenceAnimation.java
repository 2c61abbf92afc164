/*
 * Plays a list of drawable resource ids as a frame animation on an ImageView by posting one
 * self-rescheduling Runnable on a Handler. The constructor shows the first frame and allocates a
 * bitmap of its size for later decodes to reuse. start() launches the loop, which asks getNext()
 * for each resource id, decodes it into that bitmap while one is held, and reports each frame and
 * the end to the listener. stop() only clears a flag that the loop reads on its next tick, and
 * destroy() also drops the bitmap and removes pending posts.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.widget.loading.BBLoadingLayout;

import java.lang.ref.SoftReference;

/**
 * Frames sequence animation for ImageView. Plays user's frames. <br/>
 */
public class FramesSequenceAnimation {

    private int mDelayMillis;
    private int mIndex;//当前播放的是第几帧
    private boolean mShouldRun;//播放中的控制循环的标识量
    /**
     * True from start() until the loop sees the stop flag, a lost view or the end of a one-shot
     * sequence; start() checks it so that only one loop is posted at a time.
     */
    private boolean mIsRunning;
    private SoftReference<ImageView> mSoftReferenceImageView;//软引用的imageview，为了避免内存泄露
    private Handler mHandler;
    private int[] mFrames;
    private Bitmap mBitmap = null;
    private BitmapFactory.Options mBitmapOptions;
    private AnimationsContainer.OnAnimationListener mOnAnimationListener;
    /**
     * Defaults to true, so the sequence plays once and ends unless setOneshot(false) is called.
     */
    private boolean oneshot = true;

    public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the object
        // must be built on a thread with a Looper, and every frame update runs there.
        mHandler = new Handler();
        mFrames = frames;//帧数组
        // Starting at -1 makes the first getNext() call return frame 0.
        mIndex = -1;//第几帧
        mSoftReferenceImageView = new SoftReference<>(imageView);//软引用
        mShouldRun = false;
        mIsRunning = false;

        // Integer division: fps 24 gives 1000 / 24 = 41 ms between frames, and fps 0 throws
        // ArithmeticException here.
        mDelayMillis = 1000 / fps;//按照帧率得到时间间隔

        try {
            // Showing frame 0 first gives the view a drawable whose size and config the reuse
            // bitmap copies below; an empty frames array makes this throw, and the exception is
            // only printed.
            imageView.setImageResource(mFrames[0]);//设置背景资源
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast requires frame 0 to load as a BitmapDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();

        //创建一个跟bitmap一样的，可修改的位图
        mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());

        mBitmapOptions = new BitmapFactory.Options();
//        让解码复用mBitmap的内存
        mBitmapOptions.inBitmap = mBitmap;
        // A mutable inBitmap lets each decode write into the same memory instead of allocating a
        // new bitmap per frame.
        mBitmapOptions.inMutable = true;
//        设置采样率, 不进行缩放
        mBitmapOptions.inSampleSize = 1;
    }

    /**
     * 获取帧数组的下一帧 实现逻辑与循环有点像
     *
     * @return 下一帧播放背景图片的资源id
     */
    private int getNext() {
        // With three frames and oneshot false, calls return frames 0, 1, 2; on the fourth, mIndex
        // reaches 3, is reset to 0, onAnimationRepeat fires and frames[0] is returned. With
        // oneshot true the fourth call returns 0, which the loop treats as the end, since 0 is
        // never a valid resource id.
        mIndex++;//索引+1，为了下一帧
        if (mIndex >= mFrames.length) {//如果 大于帧的总数了
            if (oneshot) {
                return 0;
            } else {
                mIndex = 0;//重最开始
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationRepeat();
                }
            }
        }
        return mFrames[mIndex];//返回帧当中对应下标id
    }

    public void destroy() {
        stop();
        try {
            BBLoadingLayout.Companion.showLog("onAnimationEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBitmap = null;
        if (mHandler != null) {
            // Because all pending posts are removed right after stop(), the loop never reaches its
            // next tick, so AnimationStopped is not reported on destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimationListener(AnimationsContainer.OnAnimationListener listener) {
        this.mOnAnimationListener = listener;
    }

    public void setOneshot(boolean oneshot) {
        this.oneshot = oneshot;
    }

    public synchronized void start() {
        // The flag is set before the running check, so calling start() after stop() but before the
        // next tick keeps the existing loop going instead of posting a second one.
        mShouldRun = true;
        if (mIsRunning)
            return;//如果现在已经是正在运行中了，那么直接退出方法即可
        Runnable runnable = new Runnable() {//实现一个runnable
            @Override
            public void run() {//重写里面的run方法
                ImageView imageView = mSoftReferenceImageView.get();//软引用拿到imageview
                // A stop request or a garbage-collected view ends the loop without reposting.
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.AnimationStopped();
                    }
                    return;
                }

                mIsRunning = true;
                // While the view is hidden no frame is consumed, but the loop still reposts below,
                // so playback resumes where it left off once the view is shown.
                if (imageView.isShown()) {//视图不可见时不设置图片
                    int imageRes = getNext();
                    if (imageRes == 0) {
                        stop(); // stop animation, reach the end
                        mIsRunning = false;
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.AnimationStopped();
                        }
                        return;
                    }
                    Bitmap bitmap = null;
                    // After one failed decode, the assignment below sets mBitmap to null, so every
                    // later frame takes the setImageResource branch.
                    if (mBitmap != null) {
                        try {
                            bitmap = BitmapFactory.decodeResource(imageView.getResources(),
                                    imageRes, mBitmapOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            try {
                                imageView.setImageResource(imageRes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mBitmap.recycle();
                        }
                        BBLoadingLayout.Companion.showLog("start 1111");
                        BBLoadingLayout.Companion.showLog("start 2222");
                        mBitmap = bitmap;
                        BBLoadingLayout.Companion.showLog("start 3333");

                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, mBitmap);
                        }
                    } else {
                        try {
                            imageView.setImageResource(imageRes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onUpdate(imageRes, null);
                        }
                    }
                }
                // Rescheduling after the work means each interval is mDelayMillis plus the time
                // spent decoding.
                mHandler.postDelayed(this, mDelayMillis);
            }
        };

        // Marked running before the first post so that a second start() before that tick returns
        // early.
        mIsRunning = true;
        mHandler.post(runnable);//发起
    }

    /**
     * Just stops animation. <br/>
     * Can be started later with {@link #start()  start} call
     */
    public void stop() {
        // Takes effect at the loop's next tick, up to mDelayMillis later, which then clears
        // mIsRunning and fires AnimationStopped.
        mShouldRun = false;
    }

}
