/*
 * Routes voice-evaluation requests, chosen by the incoming interfaceName, to static calls on
 * SoundEvaluationPao and returns each answer through setResult. Query routes hand back the
 * helper's boolean or path string as the result. Action routes forward the call and then report
 * the success code. Only start can report a parameter error. The table holds no state of its own,
 * and nothing here enforces an order between init, start, stop, playBack and release; each route
 * simply forwards its call.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * 语音评测
 */
public class SoundEvaluationTable extends BaseRouteTable {

    public SoundEvaluationTable(String fullFileName) {
        super(fullFileName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base class handles the request first, and then interfaceName selects one handler. A
        // name that is not listed matches no case, so this switch sets no result for it.
        super.startMatchInterface(request);
        //接口匹配
        switch (request.interfaceName) {
            case "init":
                init();
                break;
            case "isEnable":
                isEnable();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            case "requestRecordAudioPermssion":
                requestRecordAudioPermssion();
                break;
            case "start":
                start();
                break;
            case "stop":
                stop();
                break;
            case "cancel":
                cancel();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "release":
                release();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "downloadOffLineResource":
                downloadOffLineResource();
                break;
            case "isOffLineResourceExist":
                isOffLineResourceExist();
                break;
        }
    }

    /**
     * "interfaceName": "init",
     * "description": "初始化",
     * "index": 0,
     * "canRequestIndex": -1
     */
    private void init() {
        // TextUtils.isEmpty is true for both null and "", so SoundEvaluationPao.init always
        // receives a non-null string: missing or empty content becomes "", and anything else is
        // passed on unchanged.
        String contentString = getParameSrcString();
        if (TextUtils.isEmpty(contentString)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(contentString);
        }
        // Success is reported for either branch; no outcome of init is checked.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "isEnable",
     * "description": "是否可用，需要支持当前机型以及按了同意按钮",
     * "index": 1,
     * "canRequestIndex": -1
     */
    private void isEnable() {
        boolean enable = SoundEvaluationPao.isEnable();
        setResult(enable);
    }

    /**
     * "interfaceName": "isHasRecordPermission",
     * "description": "是否录音权限",
     * "index": 2,
     * "canRequestIndex": -1
     */
    private void isHasRecordPermission() {
        boolean hasRecordPermission = SoundEvaluationPao.isHasRecordPermission();
        setResult(hasRecordPermission);
    }

    /**
     * "interfaceName": "requestRecordAudioPermssion",
     * "description": "请求录音权限",
     * "index": 3,
     * "canRequestIndex": -1
     */
    private void requestRecordAudioPermssion() {
        // Success only reports that the permission request was issued; the grant state is read
        // separately through isHasRecordPermission.
        SoundEvaluationPao.requestRecordAudioPermssion();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "start",
     * "description": "开始录音",
     * "index": 4,
     * "canRequestIndex": -1
     */
    private void start() {
        String contentString = getParameSrcString();
        // Unlike init, start refuses empty content: null or "" yields the parameter-error code,
        // and SoundEvaluationPao.start is not called.
        if (TextUtils.isEmpty(contentString)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            SoundEvaluationPao.start(contentString);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "stop",
     * "description": "结束录音",
     * "index": 5,
     * "canRequestIndex": -1
     */
    private void stop() {
        // stop, cancel, playBack, stopPlayBack and release share this shape: forward the call,
        // then report success without checking its outcome.
        SoundEvaluationPao.stop();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "cancel",
     * "description": "取消录音",
     * "index": 6,
     * "canRequestIndex": -1
     */
    private void cancel() {
        SoundEvaluationPao.cancel();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "playBack",
     * "description": "播放录音",
     * "index": 7,
     * "canRequestIndex": -1
     */
    private void playBack() {
        SoundEvaluationPao.playBack();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "stopPlayBack",
     * "description": "停止播放录音",
     * "index": 8,
     * "canRequestIndex": -1
     */
    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "release",
     * "description": "录音后，录音关键资源释放",
     * "index": 9,
     * "canRequestIndex": -1
     */
    private void release() {
        SoundEvaluationPao.release();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "getSoundPath",
     * "description": "获取录音文件路径",
     * "index": 10,
     * "canRequestIndex": -1
     */
    private void getSoundPath() {
        // The path string is returned exactly as SoundEvaluationPao gives it; no existence check
        // is made here.
        String soundPath = SoundEvaluationPao.getSoundPath();
        setResult(soundPath);
    }

    /**
     * "interfaceName": "downloadOffLineResource",
     * "description": "下载离线资源",
     * "index": 11,
     * "canRequestIndex": -1
     */
    private void downloadOffLineResource() {
        // Both values are read by name and forwarded without an emptiness check, unlike start, so
        // success only means the download call was issued.
        String appId = getStringParame("appId");
        String clientInfo = getStringParame("clientInfo");
        SoundEvaluationPao.downloadOffLineResource(appId, clientInfo);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "isOffLineResourceExist",
     * "description": "离线资源是否存在",
     * "index": 12,
     * "canRequestIndex": -1
     */
    private void isOffLineResourceExist() {
        // Gives callers a way to check the effect of downloadOffLineResource, whose own result is
        // only the success code.
        boolean offLineResourceExist = SoundEvaluationPao.isOffLineResourceExist();
        setResult(offLineResourceExist);
    }
}
