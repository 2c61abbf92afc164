/*
 * Fills placeholder macros in ad tracking URLs and sends the resulting report requests. Each
 * builder replaces only the macros it knows with sizes, zeros, timestamps or device values and
 * leaves every other macro untouched. A null or empty template gives an empty string. getAdUrl
 * chains two of the builders. reportAd splits a comma-separated list, runs each piece through
 * getAdUrl with zero sizes, and fires the requests without using their responses.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.net.ApiBaseModel;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportUtil {
    private static String nullReportMessage() {
        return "下载上报Null";
    }

    private static String reportSizeMessage(String[] reportUrlArr) {
        return "下载上报size: " + reportUrlArr.length;
    }

    /**
     * 项目实际使用地址
     *
     * @param url
     * @param width  值为0时，表明无此参数
     * @param height 值为0时，表明无此参数
     */
    public static String getAdUrl(String url, int width, int height) {
        // getXMAdUrl runs first and already fills __WIDTH__, __HEIGHT__ and the press coordinates,
        // so the second call adds only {REQWIDTH} and {REQHEIGHT}. For example,
        // "w=__WIDTH__&rw={REQWIDTH}" with width 320 becomes "w=320&rw=320".
        return getXWUAdUrl(getXMAdUrl(url, width, height),width,height);
    }

    public static String getShuChuanAdUrl(Context context, String url, int width, int height, String creativeId, int endTime, int videoTime) {
        if (TextUtils.isEmpty(url)) return "";
        // Each timestamp macro reads the clock separately, so two timestamps in one URL can differ
        // by a few milliseconds.
        if (url.contains("__TS__")) {//动态 当前时间
            url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        }
        // Coordinate macros have no click data here and are always filled with 0.
        if (url.contains("__AUX__")) {
            url = url.replace("__AUX__", String.valueOf(0));
        }
        if (url.contains("__AUY__")) {
            url = url.replace("__AUY__", String.valueOf(0));
        }
        if (url.contains("__ADX__")) {
            url = url.replace("__ADX__", String.valueOf(0));
        }
        if (url.contains("__ADY__")) {
            url = url.replace("__ADY__", String.valueOf(0));
        }
        if (url.contains("__SDX__")) {
            url = url.replace("__SDX__", String.valueOf(0));
        }
        if (url.contains("__SDY__")) {
            url = url.replace("__SDY__", String.valueOf(0));
        }
        if (url.contains("__SUX__")) {
            url = url.replace("__SUX__", String.valueOf(0));
        }
        if (url.contains("__SUY__")) {
            url = url.replace("__SUY__", String.valueOf(0));
        }
        // __VD__ receives endTime, not videoTime.
        if (url.contains("__VD__")) {//视频的总播放时间
            url = url.replace("__VD__", String.valueOf(endTime));
        }
        if (url.contains("__UTS__")) {//点击时时间戳 动态 点击事件传过来
            url = url.replace("__UTS__", String.valueOf(System.currentTimeMillis()));
        }
        // The screen-size macros reuse the same width and height as the control-size macros
        // further down.
        if (url.contains("__SW__")) {
            url = url.replace("__SW__", String.valueOf(width));
        }
        if (url.contains("__SH__")) {
            url = url.replace("__SH__", String.valueOf(height));
        }
        if (url.contains("__DTS__")) {
            url = url.replace("__DTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__STS__")) {
            url = url.replace("__STS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__ETS__")) {
            url = url.replace("__ETS__", String.valueOf(System.currentTimeMillis()));
        }
        int batteryValue = 0;
        // The battery level comes from the sticky battery broadcast that registerReceiver returns
        // for a null receiver. If that read fails, 0 is used.
        try {
            //设备电量
            batteryValue = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("__BL__")) {
            url = url.replace("__BL__", String.valueOf(batteryValue));
        }
        //设备网络类型 0无网络 1未知 2-2g 3-3g 4-4g 5-5g 100-wi-fi 101-以太网
        if (url.contains("__NT__")) {
            // Uses the network-type codes from NetworkUtil, for example 100 for Wi-Fi.
            url = url.replace("__NT__", String.valueOf(NetworkUtil.getNetworkType(context)));
        }
        //运营商类型 0未知 1-移动 2-联通 3-电信 99-其他
        if (url.contains("__CA__")) {
            // Uses getProvider2's numbering, not getProvider's.
            url = url.replace("__CA__", String.valueOf(NetworkUtil.getProvider2(context)));
        }
        if (url.contains("__DX__")) {
            url = url.replace("__DX__", String.valueOf(0));
        }
        //点击事件中，手指按下的y坐标 动态 点击事件传过来
        if (url.contains("__DY__")) {
            url = url.replace("__DY__", String.valueOf(0));
        }
        //点击事件中，手指弹起的x坐标
        if (url.contains("__UX__")) {
            url = url.replace("__UX__", String.valueOf(0));
        }
        //点击事件中，手指弹起的y坐标
        if (url.contains("__UY__")) {
            url = url.replace("__UY__", String.valueOf(0));
        }
        //响应点击时，控件的宽度
        if (url.contains("__RW__")) {
            url = url.replace("__RW__", String.valueOf(width));
        }
        //响应点击时，控件的高度 页面上素材的高度？
        if (url.contains("__RH__")) {
            url = url.replace("__RH__", String.valueOf(height));
        }
        if (url.contains("__CID__")) {
            // creativeId must not be null when the template contains __CID__, because
            // String.replace throws on a null replacement.
            url = url.replace("__CID__", creativeId);
        }
        //点击事件中，手指按下的x,y坐标  动态 点击事件传过来
        if (url.contains("__ABCOORD__")) {
            // Both coordinate-pair macros are removed entirely rather than filled with 0.
            url = url.replace("__ABCOORD__", "");
        }
        //点击事件中，手指弹起的x,y坐标 动态 点击事件传过来
        if (url.contains("__RECOORD__")) {
            url = url.replace("__RECOORD__", "");
        }
        // Prefers the IMEI, then the OAID from the configured callback, and falls back to an empty
        // string when neither is available.
        if (url.contains("__UUID__")) {
            String oaid = "";
            AdConfig.IOaidCallBack oaidCallBack = JalnoRenAd.getInstance().getAdConfig().getOaidCallBack();
            if (oaidCallBack != null && !TextUtils.isEmpty(oaidCallBack.getOaid())) {
                oaid = oaidCallBack.getOaid();
            }
            String imei = "";
            if (!TextUtils.isEmpty(DeviceHelper.getIMEI())) {
                imei = DeviceHelper.getIMEI();
            }
            url = url.replace("__UUID__", !TextUtils.isEmpty(imei) ? imei : oaid);
        }
        //经度
        if (url.contains("__LONGITUDE__")) {
            // Longitude and latitude are always left empty.
            url = url.replace("__LONGITUDE__", "");
        }
        //纬度
        if (url.contains("__LATITUDE__")) {
            url = url.replace("__LATITUDE__", "");
        }
        //当前点击的动态时间戳
        if (url.contains("__DTSEC__")) {
            url = url.replace("__DTSEC__", String.valueOf(System.currentTimeMillis()));
        }
        //内容片长
        if (url.contains("__VIDEO_TIME__")) {
            url = url.replace("__VIDEO_TIME__", String.valueOf(videoTime));
        }
        //用户请求内容的开始时间
        if (url.contains("__BEGIN_TIME__")) {
            url = url.replace("__BEGIN_TIME__", String.valueOf(0));
        }
        //用户离开当前内容的播放时间，即用户的最大播放点 动态 当前播放进度
        if (url.contains("__END_TIME__")) {
            url = url.replace("__END_TIME__", String.valueOf(endTime));
        }
        //内容第一帧是否展示，0为否，1为是
        if (url.contains("__PLAY_FIRST_FRAME__")) {
            url = url.replace("__PLAY_FIRST_FRAME__", String.valueOf(1));
        }
        //内容最后一贞是否展示，0为否，1为是
        if (url.contains("__PLAY_LAST_FRAME__")) {
            // Gives "1" only when a video length is known and the play point has reached it. For
            // example, videoTime 15 with endTime 15 gives "1", while videoTime 0 always gives "0".
            url = url.replace("__PLAY_LAST_FRAME__", videoTime != 0 && endTime >= videoTime ? "1" : "0");
        }
        //播放的场景标识，0:应用启动 1：应用内
        if (url.contains("__PLAY_SCENE__")) {
            // The play-scene, play-type, behaviour and status macros get fixed values, not live
            // player state.
            url = url.replace("__PLAY_SCENE__", String.valueOf(1));
        }
        //0:未知 1：下载完成自动播放 2：上一次下载已完成，本次联网自动播放
        if (url.contains("__PLAY_TYPE__")) {
            url = url.replace("__PLAY_TYPE__", String.valueOf(1));
        }
        //0:未知 1：自动播放 2：用户手动点击播放 3：上次中断继续播放 4：快进快退播放 5：连播
        if (url.contains("__PLAY_BEAVIOR__")) {
            url = url.replace("__PLAY_BEAVIOR__", String.valueOf(1));
        }
        //0:暂停  动态 播放开始时才触发
        //1：播放 动态 播放开始时才触发
        //2：播放完成 动态 当前播放进度 == __END_TIME__ 触发
        //3：播放中 动态 播放过程中触发
        //4：用户手动滑动 动态 中断播放是触发
        //5：主动退出 动态 中断播放时触发
        //6：异常中断 动态 网络问题引起播放时触发
        if (url.contains("__PLAY_STATUS__")) {
            url = url.replace("__PLAY_STATUS__", String.valueOf(0));
        }
        return url;
    }

    /**
     * xiaomi广告地址动参替换
     *
     * @param url    广告全称
     * @param width  值为0时，表明无此参数
     * @param height 值为0时，表明无此参数
     */
    public static String getXMAdUrl(String url, int width, int height) {
        // Replaces only this builder's macro set; {REQWIDTH} and other macros are left for
        // getXWUAdUrl or stay as they are.
        if (TextUtils.isEmpty(url)) return "";
//替换素材显示大小
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }
        //点击位置信息(按下位置X坐标)
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", String.valueOf(0));
        }
        //点击位置信息(按下位置Y坐标)
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", String.valueOf(0));
        }
        //点击位置信息(松开位置X坐标)
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", String.valueOf(0));
        }
        //点击位置信息(松开位置Y坐标)
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", String.valueOf(0));
        }
        // A single clock reading is taken, so the start and end event timestamps are always equal.
        long currentTime = System.currentTimeMillis();
        //用户按下拖动应用时间戳(毫秒)
        if (url.contains("__EVENT_TIME_START__")) {
            url = url.replace("__EVENT_TIME_START__", String.valueOf(currentTime));
        }
        //用户松开拖动应用时间戳(毫秒)
        if (url.contains("__EVENT_TIME_END__")) {
            url = url.replace("__EVENT_TIME_END__", String.valueOf(currentTime));
        }
        return url;
    }

    /**
     * xiaomi app 商店信息替换
     *
     * @param url     广告全称
     * @param clickId 当前点击id
     */
    public static List<String> getXMAppAdUrl(List<String> url, String clickId) {
        // Returns null for a null or empty list. Otherwise the same list is changed in place and
        // returned, so it must support set and hold no null elements.
        if (url == null || url.isEmpty()) return null;
        for (int i = 0; i < url.size(); i++) {
            String urlItem = url.get(i);
            if (urlItem.contains("__CLICK_ID__")) {
                urlItem = urlItem.replace("__CLICK_ID__",
                        TextUtils.isEmpty(clickId) ? "" : clickId);
                url.set(i, urlItem);
            }
        }
        return url;
    }

    /**
     * 广告地址动参替换
     * @param url
     * @param width  值为0时，表明无此参数
     * @param height 值为0时，表明无此参数
     */
    public static String getXWUAdUrl(String url, int width, int height) {
        // When called after getXMAdUrl the __WIDTH__ and coordinate macros are already gone, so
        // the steps after the request-size macros only matter for templates passed straight in.
        if (TextUtils.isEmpty(url)) return "";
//替换素材显示大小
        if (url.contains("{REQWIDTH}")) {
            url = url.replace("{REQWIDTH}", String.valueOf(width));
        }
        if (url.contains("{REQHEIGHT}")) {
            url = url.replace("{REQHEIGHT}", String.valueOf(height));
        }
//替换素材点击大小 需要点击事件拿到
        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }
        //点击位置信息(按下位置X坐标)
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", String.valueOf(0));
        }
        //点击位置信息(按下位置Y坐标)
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", String.valueOf(0));
        }
        //点击位置信息(松开位置X坐标)
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", String.valueOf(0));
        }
        //点击位置信息(松开位置Y坐标)
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", String.valueOf(0));
        }
        return url;
    }

    /**
     * A null or empty input only writes a log line.
     */
    public static void reportAd(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.i("API",()->nullReportMessage());
        } else {
            // Trailing empty pieces are dropped by split, but an empty piece in the middle, as in
            // "a,,b", becomes "" and is still passed on.
            String[] arr=url.split(",");
            LogUtil.i("API",()->reportSizeMessage(arr));
            for (final String reportUrl : arr) {
                // Sizes are passed as 0, so any size macros in a report URL become 0.
                final String adUrl = getAdUrl(reportUrl, 0, 0);
                // Each URL is sent through NetManagerBridge and again through the ApiBaseModel
                // request below.
                NetManagerBridge.getInstance().getUrl(adUrl);
                // The request runs on an IO thread and its result arrives on the main thread. Both
                // consumers are empty, so responses and errors are dropped and nothing is retried.
                new ApiBaseModel().reportAd(adUrl).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }
}
