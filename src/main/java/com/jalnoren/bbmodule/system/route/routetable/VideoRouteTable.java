/*
 * Routes video requests: startMatchInterface picks a handler by the request's interface name. Each
 * handler reads its named parameters through the inherited getters and checks the ones it
 * requires. It then calls the VideoOlPao or VideoAlbumPao plugin and records a success or
 * parameter-error result with setResult. Handlers keep no fields of their own, so each call stands
 * alone.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.VideoAlbumPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.base.BBHelper;

public class VideoRouteTable extends BBRouteTable {
    public VideoRouteTable(String tabName) {
        super(tabName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        // interfaceName must be non-null, because a String switch throws NullPointerException on
        // null. Names not listed fall to default, and this class sets no result for them.
        switch (request.interfaceName) {
            case "playVideo":
                playVideo();
                break;
            case "playSpecifiedVideo":
                playSpecifiedVideo();
                break;
            case "playMv":
                playMv();
                break;
            case "playSpecifiedMv":
                playSpecifiedMv();
                break;
            case "videoAlbum":
                videoAlbum();
                break;
            case "ottAlbumVideo":
                ottAlbumVideo();
                break;
            case "playQMWAlbumVideo":
                playQMWAlbumVideo();
                break;
            default:
                break;
        }
    }

    /**
     * 视频合集
     */
    private void videoAlbum() {
        //合集id
        String albumID = getStringParame("albumId");
        // Success is recorded only after toVideoAlbum returns, so an exception thrown from it
        // leaves no result set here.
        VideoOlPao.toVideoAlbum(albumID);
        //返回值
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * OTT 视频合集
     */
    private void ottAlbumVideo() {
        //合集id
        String albumID = getStringParame("albumId");
        //语言
        String lang = getStringParame("lang");
        VideoOlPao.toVideoAlbumOTT(albumID, lang);
        //返回值
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 当前视频
     */
    private void playVideo() {
        //视频名
        String videoPath = getStringParame("videoPath");
        //左侧按钮
        String leftBtnPath = getStringParame("leftBtnPath");
        //右侧按钮
        String rightBtnPath = getStringParame("rightBtnPath");
        //是否移除广告条
        boolean removeBanner = getBooleanParame("removeBanner");
        // videoPath is the only required value. The button paths and removeBanner are passed on
        // exactly as the getters returned them.
        if (TextUtils.isEmpty(videoPath)) {
            //参数错误
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        VideoOlPao.toPackVideo(videoPath, leftBtnPath, rightBtnPath,
                removeBanner);
        //无返回值
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 当前列表
     */
    private void playMv() {
        // Takes no parameters, so this handler never answers with a parameter error.
        VideoOlPao.toVideoList();
        //无返回值
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 指定视频
     */
    private void playSpecifiedVideo() {
        //项目标识
        String appKey = getStringParame("appKey");
        //视频名
        String videoName = getStringParame("category");
        //左侧按钮
        String leftBtnPath = getStringParame("leftBtnPath");
        //右侧按钮
        String rightBtnPath = getStringParame("rightBtnPath");
        //是否移除广告条
        boolean removeBanner = getBooleanParame("removeBanner");

        // Both appKey and the video name are required; the name is read from the category key. If
        // either is empty, no video call is made and a parameter error is returned.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(videoName)) {
            //参数错误
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // This overload takes appKey first, unlike the single-path overload used by playVideo.
        VideoOlPao.toPackVideo(appKey, videoName, leftBtnPath, rightBtnPath, removeBanner);
        //无返回值
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 指定列表
     */
    private void playSpecifiedMv() {
        //项目标识
        String appKey = getStringParame("appKey");
        //分类
        String category = getStringParame("category");
        //循环播放
        boolean isCycle = getBooleanParame("isCycle", true);
        // Three cases are checked in order. If appKey equals this app's package and category is
        // empty, the local list opens as in playMv. An empty appKey is a parameter error. Anything
        // else opens the list for that appKey and category, looping unless isCycle is given as
        // false. For example, this package with category "a" skips the first branch and reaches
        // toPackVideoList.
        if (TextUtils.equals(BBHelper.getPackageName(), appKey) && TextUtils.isEmpty(category)) {
            VideoOlPao.toVideoList();
            //无返回值
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (TextUtils.isEmpty(appKey)) {
            //参数错误
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            VideoOlPao.toPackVideoList(appKey, category, isCycle);
            //无返回值
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 合集视频
     */
    private void playQMWAlbumVideo() {
        //合集id
        String albumId = getStringParame("albumId");
        //模块id
        String moduleId = getStringParame("moduleId");
        //标题
        String albumName = getStringParame("albumName");
        //付费类型
        int priceType = getIntegerParame("priceType");
        // Only albumId is required; moduleId, albumName and priceType are forwarded as read.
        if (TextUtils.isEmpty(albumId)) {
            //参数错误
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Java reaches the Kotlin side's members through its Companion object.
        VideoAlbumPao.Companion.showVideoAlbumPage(albumId, moduleId, albumName, priceType);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
