/*
 * Routes custom-game requests to plugin helpers: character rest screens, config images, a tracking
 * event, a banner check and two video players. startMatchInterface picks a handler by the
 * request's interface name. Each handler reads its arguments through the inherited parameter
 * getters, calls one helper, and stores the reply with setResult. Handlers that validate input
 * return early with the parameter-error result, so each call sets only one result.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:个性游戏
 */

public class CustomTable extends BBRouteTable {

    public CustomTable(String routeIp) {
        super(routeIp);
    }

    //展示角色休息
    public void showCharactersRest() {
        // When a parameter is absent, time defaults to -1, forceRest to false, type to 0 and
        // nightEndCountdown to 0.
        int time = getIntegerParame("time", -1);

        boolean forceRest = getBooleanParame("forceRest", false);
        String clientInfo = getStringParame("clientInfo");
        String accessToken = getStringParame("accessToken");
        String appId = getStringParame("appId");
        int type = getIntegerParame("type", 0);
        //结束倒计时-只有在休息规则是1的情况下,才会出现传递,否则不传递
        long nightEndCountdown = getLongParame("nightEndCountdown", 0L);
        // Rest type 1 needs a positive countdown. Type 1 with no countdown reads 0 and fails here,
        // while type 0 with a countdown of 0 goes on to showRest.
        if (type == 1 && nightEndCountdown <= 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        CharacterRestPao.showRest(type, time, forceRest, clientInfo, accessToken, appId, nightEndCountdown);
        setResult(BBRouteConstant.getRequestSuccess());


    }

    //请求配置图片
    private void requestConfigImage() {

        // Every value is passed on as a string, and the buttonCallBackMethod parameter becomes the
        // callMethod argument. Success is reported without any check.
        String appId = getStringParame("appId");
        String clientInfo = getStringParame("clientInfo");
        String token = getStringParame("token");
        String babyId = getStringParame("babyId");
        String finish = getStringParame("finish");
        String vipRemainDay = getStringParame("vipRemainDay");
        String callMethod = getStringParame("buttonCallBackMethod");
        CharacterRestPao.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, callMethod);
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //统计3DLiTTLE点击
    private void startTrackWith3DLittleGame() {
        //本地是否安装3DLittle
        boolean isInstalledApp = ApkUtil.isInstalled("com.ralbetec.jalnoren.talk2kiki");
        // The label depends on whether the fixed package is installed: the first label when it is
        // present, the second when it is absent.
        String gameName = "打开";
        if (!isInstalledApp) {
            gameName = "跳转渠道";
        }
        //pkgn id 为com.ralbetec.jalnoren.talk2kiki  统计id ZMT017
        Map<String, String> map = new HashMap<>();
        // The event carries one entry keyed by the package name, so the label is the only value
        // that changes between calls.
        map.put("com.ralbetec.jalnoren.talk2kiki", gameName);
        AiolosAnalysisManager.getInstance().startTrack("ZMT017", map);
        //公共返回结果
        setResult(BBRouteConstant.getRequestSuccess());

    }

    //检测广告Banner
    private void checkBanner() {
        //返回是否能够加载
        setResult(AdManager.banner.isCanLoad());
    }

    /**
     * 播放数学视频
     */
    private void playMathVideo() {
        // Unlike playMusicBoxVideo, the URL comes from the request's source string rather than a
        // named parameter. A null or empty value gives a parameter error and nothing plays.
        String url = getParameSrcString();
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        MathCustomPao.INSTANCE.playVideo(url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放音乐盒视频
     */
    private void playMusicBoxVideo() {
        // The URL is read from the path parameter, and a null or empty value stops here with a
        // parameter error.
        String url = getStringParame("path");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        MusicBoxCustomPao.INSTANCE.playVideo(url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    @Override
    protected void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The base implementation runs first. An interface name with no matching case falls to
        // default and sets no result here.
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "showCharactersRest":
                showCharactersRest();
                break;
            case "requestConfigImage":
                requestConfigImage();
                break;
            case "startTrackWith3DLittleGame":
                startTrackWith3DLittleGame();
                break;
            case "checkBanner":
                checkBanner();
                break;
            case "playMathVideo":
                playMathVideo();
                break;
            case "playMusicBoxVideo":
                playMusicBoxVideo();
                break;
            default:
                break;
        }
    }
}
