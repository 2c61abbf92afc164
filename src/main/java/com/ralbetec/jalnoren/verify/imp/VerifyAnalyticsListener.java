/*
 * Turns verification-screen callbacks into analytics events sent through AnalysisManager, choosing
 * the event ID and its parameters from verifyType and var1. One shared instance is created lazily
 * by getInstance. extraInfo, set through setExtraInfo, is attached to the show, success, error and
 * cancel events that also carry the network string. It must therefore be set before those
 * callbacks fire for its value to be included.
 */
package com.ralbetec.jalnoren.verify.imp;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.utils.NetUtils;

/**
 * 名称：遮盖监听
 * 描述：send data
 */
public class VerifyAnalyticsListener implements AnalyticListener {


    /**
     * The callbacks compare verifyType against these constants, but only TYPE_1 and TYPE_3 pick a
     * branch; any other value falls into the else paths.
     */
    public @interface VerifyType {

        int TYPE_0 = 0;
        int TYPE_1 = 1;   // 家长验证
        int TYPE_2 = 2;
        int TYPE_3 = 3;   // 联网验证
    }

    //****************************************************ID集合************************************************************//
    /**
     * 联网验证的展示次数
     */
    public static final String verifyShowId = "e068cf8fc4294894b93d03612e5b4995";

    /**
     * 验证成功次数
     */
    public static final String verifySuccessId = "8bbe52b7e22543ba9b0e62b0de579e7f";

    /**
     * 点击错误次数
     */
    public static final String clickErrorId = "77b4535c9d664a0d87df4e45a51046b9";


    /**
     * 联网验证下锁定的次数
     */
    public static final String lockId = "8ae90acf67414c568ceb2ac2109cc2bb";


    /**
     * 统计遮盖的ID，按事件参数区分
     */
    public static final String countId = "3F391F8753CA000ABC3D4BC739985DD8";

    /**
     * 非联网验证时的展示次数
     */
    public static final String verifyFallbackId = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";


    /**
     * 家长验证的点击正确与错误次数
     */
    public static final String clickRightId = "85ea702c-86e9-4418-95d6-857006125438";


    /**
     * 联网验证的取消验证次数
     */
    public static final String cancelId = "e837e2fa-177b-41a4-82cf-228b7de9b5de";


    //****************************************************ID集合************************************************************//

    public static final String tag = VerifyAnalyticsListener.class.getSimpleName();

    /**
     * volatile makes a thread that reads instance outside the lock in getInstance see a fully
     * constructed object, which the double-checked locking relies on.
     */
    public static volatile VerifyAnalyticsListener instance = null;
    public String extraInfo;

    public static VerifyAnalyticsListener getInstance() {
        if (instance == null) {
            synchronized (VerifyAnalyticsListener.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new VerifyAnalyticsListener();
                }
            }
        }
        return instance;
    }

    private void logEvent(String key, String var1) {
        Log.i(tag, "recordEvent() called with: key = [" + key + "], var1 = [" + var1 + "]");
    }

    public void setExtraInfo(String s){
        extraInfo=s;
    }

    @Override
    public void trafficVerifySuccess() {
    }


    @Override
    public void viewActivating(String key) {
        AnalysisManager.aiolos().viewActivating(key);
    }


    /**
     * For TYPE_3, a var1 of 7 goes to countId with a fixed label, and any other var1 goes to
     * verifyShowId with the network string and extraInfo. Every other verifyType records only
     * verifyFallbackId, whatever var1 is.
     */
    @Override
    public void onVerifyShow(int verifyType, int key, int var1) {
        if (verifyType == VerifyType.TYPE_3) {
            if (var1 == 7) {
                AnalysisManager.recordEvent(countId, "\u9a8c\u8bc1\u6846\u7206\u5149");
            }else {
                AnalysisManager.recordEvent(verifyShowId, NetUtils.getNetString(),extraInfo);
            }

        }else {
            AnalysisManager.recordEvent(verifyFallbackId);
        }
    }


    @Override
    public void onVerifySuccess(int verifyType, int key, int var1) {

        // TYPE_1 successes record nothing. For example, verifyType 3 with var1 2 records
        // verifySuccessId, while verifyType 3 with var1 7 records countId.
        if (verifyType != VerifyType.TYPE_1) {
            if (var1 == 7) {
                AnalysisManager.recordEvent(countId, "\u6210\u529f\u89e3\u9501\u6b21\u6570");
            }else {
                AnalysisManager.recordEvent(verifySuccessId,NetUtils.getNetString(),extraInfo);
            }

        }
    }

    @Override
    public void onClickRight(int verifyType, int key, int var1) {
        if (verifyType == VerifyType.TYPE_1 ) {
            AnalysisManager.recordEvent(clickRightId, "\u6b63\u786e");
        }
    }

    @Override
    public void onClickError(int verifyType, int key, int var1) {
        // Correct and wrong clicks of TYPE_1 share clickRightId and differ only by the label
        // parameter; other types split on var1 the same way as the success event.
        if (verifyType == VerifyType.TYPE_1) {
            AnalysisManager.recordEvent(clickRightId, "\u9519\u8bef");
        } else {
            if (var1==7){
                AnalysisManager.recordEvent(countId, "\u7b54\u6848\u9519\u8bef\u70b9\u51fb\u6b21\u6570");
            }else {
                AnalysisManager.recordEvent(clickErrorId, NetUtils.getNetString(),extraInfo);
            }

        }
    }

    @Override
    public void onCancel(int verifyType, int key, int var1) {
        // Cancel is recorded only for TYPE_3, with the network string and extraInfo.
        if (verifyType == VerifyType.TYPE_3) {
            AnalysisManager.recordEvent(cancelId, NetUtils.getNetString(),extraInfo);
        }
    }

    @Override
    public void onLock(int verifyType, int key, int var1) {
        // Lock is recorded only for TYPE_3 and carries no parameters.
        if (verifyType == VerifyType.TYPE_3) {
            AnalysisManager.recordEvent(lockId);
        }
    }
}
