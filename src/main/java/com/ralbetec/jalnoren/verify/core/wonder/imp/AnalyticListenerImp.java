/*
 * Turns verification-dialog callbacks into analytics events through AnalysisManager. A caller gets
 * the shared instance from getInstance and calls setFrom to store a source string. After that, the
 * on* callbacks pick an event from the numeric type and level they receive. Several of them also
 * attach the network description from NetUtil and that stored source. The set*,
 * resetPasswordSuccess and viewActivating methods go through AnalysisManager.aiolos() instead, and
 * the boolean ones send 是 or 否 as the value.
 */
package com.ralbetec.jalnoren.verify.core.wonder.imp;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

public class AnalyticListenerImp implements AnalyticListener {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile AnalyticListenerImp instance;
    public static final String verifyShowEventId = "e068cf8fc4294894b93d03612e5b4995";
    public static final String clickRightEventId = "85ea702c-86e9-4418-95d6-857006125438";
    public static final String clickErrorEventId = "77b4535c9d664a0d87df4e45a51046b9";
    public static final String answerCountEventId = "3F391F8753CA000ABC3D4BC739985DD8";
    public static final String verifySuccessEventId = "8bbe52b7e22543ba9b0e62b0de579e7f";
    public static final String verifyShowOtherEventId = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    public static final String lockEventId = "8ae90acf67414c568ceb2ac2109cc2bb";
    public static final String cancelEventId = "e837e2fa-177b-41a4-82cf-228b7de9b5de";
    //验证状态
    public @interface VerifyStatus {
        int STATUS_NONE = 0;
        int STATUS_PASSED = 1;
        int STATUS_FAILED = 2;
        int STATUS_LOCKED = 3;
    }

    public static AnalyticListenerImp getInstance() {
        // The first check, without the lock, keeps later calls lock-free. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticListenerImp.class) {
                if (instance == null) {
                    instance = new AnalyticListenerImp();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by every callback that records NetUtil.getNetString(). It stays null until setFrom
     * runs and is passed along as it is.
     */
    public String from;

    public static final String tag = "AnalyticListenerImp";

    /**
     * Only writes to logcat under tag; it records nothing through AnalysisManager.
     */
    public final void logEvent(String events, String var1) {
        Log.i(tag, "recordEvent() called with: key = [" + events + "], var1 = [" + var1 + "]");
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onCancel(int type, int verifyType, int level) {
        // Only type 3 cancels are recorded; any other type returns without an event.
        if (type == 3) {
            AnalysisManager.recordEvent(cancelEventId, NetUtil.getNetString(), from);
        }
    }

    @Override
    public void onClickError(int type, int verifyType, int level) {
        // Type 1 reuses the click-right event with 错误 as its value, while onClickRight sends 正确,
        // so one event counts both outcomes. For other types, level 7 goes to the answer-count
        // event and every other level goes to the click-error event with network and source.
        if (type == 1) {
            AnalysisManager.recordEvent(clickRightEventId, "错误");
        } else {
            if (level==7){
                AnalysisManager.recordEvent(answerCountEventId,"答案错误点击次数");
            }else {
                AnalysisManager.recordEvent(clickErrorEventId, NetUtil.getNetString(), from);
            }
        }
    }

    @Override
    public void onClickRight(int type, int verifyType, int level) {
        // Right clicks of any type other than 1 produce no event.
        if (type == 1) {
            AnalysisManager.recordEvent(clickRightEventId, "正确");
        }
    }

    @Override
    public void onLock(int type, int verifyType, int level) {
        // Sends the lock event with no value, and only for type 3.
        if (type == 3) {
            AnalysisManager.recordEvent(lockEventId);
        }
    }

    @Override
    public void onVerifyShow(int type, int verifyType, int level) {
        // Example: type 3 with level 7 records the answer-count event with its exposure label.
        // Type 3 with level 2 records verifyShowEventId with network and from. Any other type
        // records verifyShowOtherEventId with no value.
        if (type == 3) {
            if (level==7){
                AnalysisManager.recordEvent(answerCountEventId,"验证框爆光");
            }else {
                AnalysisManager.recordEvent(verifyShowEventId, NetUtil.getNetString(), from);
            }
        } else {
            AnalysisManager.recordEvent(verifyShowOtherEventId);
        }
    }

    @Override
    public void onVerifySuccess(int type, int verifyType, int level) {
        // Type 1 successes are not recorded. For every other type, level 7 again selects the
        // answer-count event.
        if (type != 1) {
            if (level==7){
                AnalysisManager.recordEvent(answerCountEventId,"成功解锁次数");
            }else {
                AnalysisManager.recordEvent(verifySuccessEventId, NetUtil.getNetString(), from);
            }
        }
    }

    private static final String START_SHOW_BOX = "X488CA0DD_13F8_14B7_C37F_28733158CF01";
    private static final String START_FINISH_CHECK = "GD65344FD_756C_58CE_1EBA_A1B194E057A4";
    private static final String RESET_PSW_SUCCESS = "VE3E26DDA_26C2_3158_9F2F_2C4C51AFBD6C";
    @Override
    public void setShow(boolean isShow) {
        AnalysisManager.aiolos().recordEvent(START_SHOW_BOX, isShow ? "是" : "否");
    }

    @Override
    public void setSuccess(boolean isSuccess) {
        AnalysisManager.aiolos().recordEvent(START_FINISH_CHECK, isSuccess ? "是" : "否");
    }

    @Override
    public void resetPasswordSuccess() {
        AnalysisManager.aiolos().recordEvent(RESET_PSW_SUCCESS);
    }

    @Override
    public void trafficVerifySuccess() {
    }

    @Override
    public void viewActivating(String viewNo) {
        AnalysisManager.aiolos().viewActivating(viewNo);
    }
}
