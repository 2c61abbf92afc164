/*
 * Reacts to each click state from the recommendation flow. Every actionState call replaces the
 * stored next and cancel runnables and the current state. For any state but 4 it first reports the
 * map's appKey with the state to GlobalPlatformCallbackManager. States 1, 2 and 3 then run next at
 * once; state 4 checks the network before reporting and running next; state 5 shows a downloading
 * toast. runNextAction and runCancelAction always act on the most recent state's runnables.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.bean.WeMediaCallbackInfo;
import com.jalnoren.interfaces.IWeMediaClickCallback;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.Map;

/**
 * Description：IWeMediaClickCallback 点击回调的接口实现类
 */

public class WeMediaClickCallback implements IWeMediaClickCallback {

    private static final String TAG = "WebBusWeMediaClickCallbackImpl";

    /**
     * 下一步的操作
     */
    private Runnable nextAction;

    /**
     * 取消操作的方法
     */
    private Runnable cancelAction;


    /**
     * 当前点击的状态
     */
    private int actionType;

    @Override
    public void actionState(int state, Map<String, String> map, Runnable next, Runnable cancel) {
        this.nextAction = next;
        this.cancelAction = cancel;
        // Set before any report because postCallbackInfo sends this field, not the state argument.
        this.actionType = state;
        // State 4 is held back so handleDownload reports it only after the network check passes;
        // an offline download is neither reported nor advanced.
        if (4 != state) {
            //下载状态在检查网络后再上报
            postCallbackInfo(map);
        }
        // States 6, 7 and any value outside 1–7 only store the runnables and report.
        switch (state) {
            case 1:
                LogUtil.i(TAG, "跳转市场");
                handleMarketJump(map);
                break;

            case 2:
                LogUtil.i(TAG, "安装app");
                runNextAction();
                break;
            case 3:
                LogUtil.i(TAG, "打开app");
                runNextAction();

                break;
            case 4:
                LogUtil.i(TAG, "下载");
                handleDownload(map);
                break;
            case 5:
                LogUtil.i(TAG, "下载中");
                showDownloading();
                break;
            case 6:
                LogUtil.i(TAG, "下载完成");
                // 无需处理
                break;
            case 7:
                LogUtil.i(TAG, "安装完成");
                // 无需处理
                break;
        }
    }

    /**
     * 强制过滤回调
     */
    @Override
    public boolean filterCallback() {
        // 不过滤回调
        return false;
    }

    /**
     * 跳转市场，执行下一步
     */
    private void handleMarketJump(Map<String, String> map) {
        runNextAction();
    }

    /**
     * 处理下载：检查网络，上报信息后执行下一步
     */
    private void handleDownload(Map<String, String> map) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("网络不给力，请检查网络设置");
            return;
        }
        postCallbackInfo(map);
        runNextAction();
    }

    /**
     * 上报点击状态信息
     */
    private void postCallbackInfo(Map<String, String> map) {
        // A null or empty map skips only the report; the switch in actionState still runs.
        if (CollectionUtil.isEmpty(map)) { //当前回调内容为空
            LogUtil.i(TAG, "postWeMediaInfo map is null or empty");
            return;
        }
        //appKey + 点击状态
        String appKey = map.get("appKey");
        // Example: appKey "k1" at state 1 posts the JSON of WeMediaCallbackInfo("k1", 1).
        String weMediaInfo = JsonUtil.toJson(new WeMediaCallbackInfo(appKey, actionType));
        GlobalPlatformCallbackManager.get().postWeMediaInfo(weMediaInfo);
    }

    /**
     * 显示下载中信息
     */
    private void showDownloading() {
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * Runs the next action from the latest actionState; before the first call it does nothing.
     */
    public void runNextAction() {
        if (nextAction != null) {
            nextAction.run(); //执行下一步回调
        }
    }


    public void runCancelAction() { //执行取消回调
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

}
