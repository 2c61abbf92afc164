package com.jalnoren.managers.verify;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 家长验证（此为 web games 分支的最小版本，合并时由验证模块的版本替换）：
 * 一道两位数乘法题，选对为通过（成功监听收到 true），选错为未通过（失败监听收到 false），关闭为未通过（失败监听收到 true）。
 */
public class ParentVerifyManager {

    public interface OnVerifyListener {
        void onResult(boolean value);
    }

    private final List<OnVerifyListener> successListeners = new ArrayList<>();
    private final List<OnVerifyListener> failListeners = new ArrayList<>();
    private int titleKind;
    private int requestCode;
    private boolean requestVoice = true;
    private String place;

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

    public ParentVerifyManager addSuccessListener(OnVerifyListener listener) {
        successListeners.add(listener);
        return this;
    }

    public ParentVerifyManager addFailListener(OnVerifyListener listener) {
        failListeners.add(listener);
        return this;
    }

    public void show(Activity activity) {
        Random random = new Random();
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        int answer = a * b;
        String[] choices = {String.valueOf(answer - a), String.valueOf(answer), String.valueOf(answer + b)};
        int correct = random.nextInt(3);
        String swap = choices[correct];
        choices[correct] = choices[1];
        choices[1] = swap;
        boolean[] answered = {false};
        new AlertDialog.Builder(activity)
                .setTitle(a + " × " + b + " = ?")
                .setItems(choices, (dialog, which) -> {
                    answered[0] = true;
                    if (which == correct) {
                        notify(successListeners, true);
                    } else {
                        notify(failListeners, false);
                    }
                })
                .setOnDismissListener(dialog -> {
                    if (!answered[0]) {
                        notify(failListeners, true);
                    }
                })
                .show();
    }

    private static void notify(List<OnVerifyListener> listeners, boolean value) {
        for (OnVerifyListener listener : listeners) {
            listener.onResult(value);
        }
    }
}
