/*
 * A request collects display options and listeners through chained setters. show then launches
 * either the image or the multiplication verification activity, as VerifyConfig selects, and parks
 * the request in the static pending slot. The verification screen reports back through the static
 * dispatchResult, which empties the slot and notifies that request's listeners. setVerifyForm must
 * have been called before show, since a missing form fails the request at once as a close.
 */
package com.jalnoren.managers.verify;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.ui.multiplespe.R;
import com.ralbetec.jalnoren.verify.ui.multiplespe.activity.MultiSpeVerifyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长验证：每次 getInstance()/create() 得到一次新的验证请求，设置后 show 打开家长设置的验证框（乘法题或图片题），
 * 结果交回调用方：成功监听收到 true；失败监听收到是否为关闭（true 取消，false 答错达上限而上锁）。
 * 锁定期内不再打开验证框，直接提示并按失败回调。
 */
public class ParentVerifyManager {

    public interface OnVerifyListener {
        void onResult(boolean value);
    }

    /** 验证框的题型：乘法题、图片题 */
    private static final int VERIFY_TYPE_MULTIPLICATION = 2;
    /**
     * Sent as the VERIFY_TYPE extra: 3 when VerifyConfig selects image, otherwise 2.
     */
    private static final int VERIFY_TYPE_IMAGE = 3;
    /**
     * Tag of the temporary fragment used only to reach the host activity.
     */
    private static final String HOST_TAG = "ParentVerifyManager";

    /** 验证模块注入的验证框 */
    private static BaseVerifyForm verifyForm;
    /** 正在显示的验证请求 */
    private static ParentVerifyManager pending;

    /**
     * These defaults are sent as intent extras when unset: titleKind 0, requestCode 272, voice on,
     * voiceId -1.
     */
    private int titleKind;
    private int requestCode = 272;
    private boolean requestVoice = true;
    private int voiceId = -1;
    /**
     * place only selects the analytics listener from the form; it is not sent to the screen.
     */
    private String place = "";
    /**
     * Listeners run in the order added; a listener added twice runs twice.
     */
    private final List<OnVerifyListener> successListeners = new ArrayList<>();
    private final List<OnVerifyListener> failListeners = new ArrayList<>();

    public static ParentVerifyManager getInstance() {
        // Returns a new request on every call, the same as create.
        return new ParentVerifyManager();
    }

    public static ParentVerifyManager create() {
        return new ParentVerifyManager();
    }

    public static void setVerifyForm(BaseVerifyForm form) {
        // Static and shared by all requests; a later call replaces the form for every following
        // show.
        verifyForm = form;
    }

    public ParentVerifyManager setTitleKind(int titleKind) {
        this.titleKind = titleKind;
        return this;
    }

    public ParentVerifyManager setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ParentVerifyManager setRequestVoice(boolean requestVoice) {
        this.requestVoice = requestVoice;
        return this;
    }

    public ParentVerifyManager setVoiceId(int voiceId) {
        this.voiceId = voiceId;
        return this;
    }

    public ParentVerifyManager setPlace(String place) {
        this.place = place;
        return this;
    }

    public ParentVerifyManager addSuccessListener(OnVerifyListener listener) {
        successListeners.add(listener);
        return this;
    }

    public ParentVerifyManager addFailListener(OnVerifyListener listener) {
        failListeners.add(listener);
        return this;
    }

    /**
     * 在 FragmentManager 所属的页面上打开验证框
     */
    public void show(FragmentManager fragmentManager) {
        Activity activity = null;
        if (fragmentManager != null) {
            // A throwaway fragment is added and committed synchronously only to read its activity,
            // then removed at once; allowing state loss lets this commit even after the state has
            // been saved.
            Fragment host = new Fragment();
            fragmentManager.beginTransaction().add(host, HOST_TAG).commitNowAllowingStateLoss();
            activity = host.getActivity();
            fragmentManager.beginTransaction().remove(host).commitNowAllowingStateLoss();
        }
        // A null FragmentManager leaves activity null, which the next overload turns into a
        // close-type failure.
        show(activity);
    }

    public void show(Activity activity) {
        // With no activity or no injected form, fail listeners get true and no screen opens.
        if (activity == null || verifyForm == null) {
            notifyFail(true);
            return;
        }
        // The lock check comes before any launch, so a locked user sees the toast and fail
        // listeners get false.
        if (VerifyConfig.isLocked()) {
            ToastUtil.showToastLong(activity.getString(R.string.verify_fail_lock_tip));
            notifyFail(false);
            return;
        }
        // The analytics listener is set again from the form and place on each show.
        Analytics.get().setListener(verifyForm.getAnalyticImp(place));
        // Only one request is tracked: a second show before a result replaces the first, whose
        // listeners are then never called.
        pending = this;
        // Any verify type other than image falls back to the multiplication screen.
        boolean image = VerifyConfig.get().getVerifyType() == VerifyConfig.VERIFY_TYPE_IMAGE;
        Intent intent = new Intent(activity, image ? ImageVerifyActivity.class : MultiSpeVerifyActivity.class);
        intent.putExtra("VERIFY_TYPE", image ? VERIFY_TYPE_IMAGE : VERIFY_TYPE_MULTIPLICATION);
        intent.putExtra("TITLE_KIND", titleKind);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("REQUEST_VOICE", requestVoice);
        intent.putExtra("VOICE_ID", voiceId);
        // Started without a result request; the outcome arrives through dispatchResult.
        activity.startActivity(intent);
    }

    /**
     * 验证框关闭时的结果：1 成功，0 上锁，-1 取消
     */
    public static void dispatchResult(int result) {
        // The slot is cleared first, so a duplicate result finds nothing and is dropped.
        ParentVerifyManager request = pending;
        pending = null;
        if (request == null) {
            return;
        }
        // Result 1 notifies only success listeners, each with true; any other value notifies only
        // fail listeners.
        if (result == 1) {
            for (OnVerifyListener listener : request.successListeners) {
                listener.onResult(true);
            }
        } else {
            // Only -1 counts as closed; 0 and any unknown code reach fail listeners as false.
            request.notifyFail(result == -1);
        }
    }

    /**
     * The close value is true for a cancel or an unusable setup and false for a lock.
     */
    private void notifyFail(boolean close) {
        for (OnVerifyListener listener : failListeners) {
            listener.onResult(close);
        }
    }
}
