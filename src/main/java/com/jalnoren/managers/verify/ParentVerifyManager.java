package com.jalnoren.managers.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import java.util.Random;

/**
 * 家长验证（视频专辑分支的最小版本，验证模块的版本替换它）：一道乘法题，答对回调成功，答错或取消回调失败；
 * 回调参数为是否答对。
 */
public class ParentVerifyManager {

    public interface VerifyListener {
        void onResult(boolean isAnswerCorrect);
    }

    private int titleKind;
    private int requestCode;
    private boolean requestVoice = true;
    private String place;
    private VerifyListener successListener;
    private VerifyListener failListener;

    public static ParentVerifyManager create() {
        return new ParentVerifyManager();
    }

    public static ParentVerifyManager getInstance() {
        return create();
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

    public ParentVerifyManager setPlace(String place) {
        this.place = place;
        return this;
    }

    public ParentVerifyManager addSuccessListener(VerifyListener listener) {
        this.successListener = listener;
        return this;
    }

    public ParentVerifyManager addFailListener(VerifyListener listener) {
        this.failListener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(com.jalnoren.app.App.get().getCurAct());
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (failListener != null) failListener.onResult(false);
            return;
        }
        Random random = new Random();
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        String title = titleKind == 3 ? "正在使用移动网络，请家长验证" : "请家长验证";
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(a + " × " + b + " = ?")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    boolean correct = String.valueOf(a * b).equals(input.getText().toString().trim());
                    VerifyListener listener = correct ? successListener : failListener;
                    if (listener != null) listener.onResult(correct);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (failListener != null) failListener.onResult(false);
                })
                .setCancelable(false)
                .show();
    }
}
