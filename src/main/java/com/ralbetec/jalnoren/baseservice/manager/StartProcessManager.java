/*
 * Runs the startup steps that modules add, lowest getPriority first. A step whose startProcess
 * returns true pauses the chain until markDone is called with its tag. A step that returns false
 * is recorded as done, and the next one starts at once. After the last step, the activity that
 * began the flow is finished unless it is the main activity. A new manager is made when App.get()
 * changes.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 启动流程：按优先级依次执行各模块添加的步骤；异步步骤由 markDone 推进
 */
public class StartProcessManager {

    private static StartProcessManager instance;

    /** 所属的 Application：每个应用进程一份 */
    private Object app;

    private final List<IStartProcess> processes = new ArrayList<>();
    private final List<String> done = new ArrayList<>();
    /**
     * Index of the step in progress: -1 before the flow starts, and processes.size() once every
     * step has run.
     */
    private int current = -1;
    private Activity startActivity;

    public static synchronized StartProcessManager getInstance() {
        if (instance == null || instance.app != App.get()) {
            instance = new StartProcessManager();
            instance.app = App.get();
        }
        return instance;
    }

    public synchronized void addProcess(IStartProcess process) {
        processes.add(process);
    }

    public synchronized void startProcess(Activity activity, Bundle b) {
        startActivity = activity;
        done.clear();
        // List.sort is stable, so steps with equal priority run in the order they were added.
        processes.sort(Comparator.comparingInt(IStartProcess::getPriority));
        current = -1;
        next(activity, b);
    }

    /**
     * 执行下一步，直到某步需要等待
     */
    private void next(Activity activity, Bundle b) {
        // For example, with three steps where only the second returns true, the first is marked
        // done, the loop stops at index 1, and markDone with the second step's tag resumes at
        // index 2.
        while (++current < processes.size()) {
            IStartProcess process = processes.get(current);
            markStart(process.getTag());
            if (process.startProcess(activity, b)) {
                return;
            }
            done.add(process.getTag());
        }
        finishStart();
    }

    private void finishStart() {
        // The main activity stays open. Any other start activity that is still alive is closed.
        if (startActivity != null && !startActivity.isFinishing() && startActivity != App.get().mainActivity) {
            startActivity.finish();
        }
        startActivity = null;
    }

    public void markStart(String tag) {
        BBLogUtil.startupFlow("StartProcess " + tag);
    }

    /**
     * 异步步骤完成：当前步骤为 tag 时进入下一步
     */
    public synchronized void markDone(String tag, Activity activity, Bundle b) {
        // A repeated markDone for the same tag is ignored, so one step cannot advance the chain
        // twice.
        if (done.contains(tag)) {
            return;
        }
        done.add(tag);
        // Only the tag of the step that is currently waiting moves the flow on; any other tag is
        // just recorded.
        if (current >= 0 && current < processes.size() && TextUtils.equals(processes.get(current).getTag(), tag)) {
            next(activity, b);
        }
    }
}
