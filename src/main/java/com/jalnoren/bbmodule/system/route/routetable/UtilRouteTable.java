/*
 * Routes general utility requests to platform helpers, choosing the handler from
 * request.interfaceName and returning each answer through setResult. The helpers cover network and
 * SIM queries, storage and memory sizes, toasts, image scaling and cropping, album access,
 * sharing, mini-program and web page launching, crash tags and the domain environment. Query
 * handlers return the helper's value directly. Most action handlers check required string
 * parameters with TextUtils.isEmpty, report the parameter-error code when one is missing, and
 * otherwise report success once the helper call is made. Callbacks and posted tasks for album
 * picking, parental verification and sharing do not change the result already set.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.MiniProgramUtils;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 工具类相关
 */
public class UtilRouteTable extends BBRouteTable {


    /**
     * These are the numeric string codes that getDomainState returns for each environment name
     * from BBNetWorkHelper; callers receive these codes, not the names.
     */
    private static final String DOMAINSTATE_DEV = "1";
    private static final String DOMAINSTATE_DEBUG = "2";
    private static final String DOMAINSTATE_PRE = "3";
    private static final String DOMAINSTATE_RELEASE = "4";


    /**
     * fullFileName is passed straight to the base class, and this table adds no per-instance
     * state.
     */
    public UtilRouteTable(String fullFileName) {
        super(fullFileName);
    }


    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // Base handling runs before dispatch. An interfaceName missing from this switch matches no
        // case, and this method sets no result for it.
        super.startMatchInterface(request);
        //接口匹配
        switch (request.interfaceName) {
            case "getNetworkType":
                getNetworkType();
                break;
            case "joinQQGroup":
                joinQQGroup();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "isCurrentHaveSDCardPermission":
                isCurrentHaveSDCardPermission();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "shareOne":
                shareOne();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "showToast":
                showToast();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "imageScaleBySize":
                imageScaleBySize();
                break;
            case "getSDTotalSizeByte":
                getSDTotalSizeByte();
                break;
            case "getSDAvailableSizeByte":
                getSDAvailableSizeByte();
                break;
            case "getAvailMemory":
                getAvailMemory();
                break;
            case "getTotalMemory":
                getTotalMemory();
                break;
            case "getSystemVersion":
                getSystemVersion();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "hasNotch":
                hasNotch();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            case "hasCameraPermission":
                hasCameraPermission();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "takePickture":
                takePickture();
                break;
            case "imageCrop":
                imageCrop();
                break;
            case "imagePickAndCrop":
                imagePickAndCrop();
                break;
            case "requestExternalStoragePermission":
                requestExternalStoragePermission();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "needLimitMemoryUsage":
                needLimitMemoryUsage();
                break;
            case "closeWebClick":
                closeWebClick();
                break;
            case "share":
                share();
                break;
            case "getDomainState":
                getDomainState();
                break;
            case "setCrashTag":
                setCrashTag();
                break;
            case "openWebView":
                openWebView();
                break;
            case "hasSimCard":
                hasSimCard();
                break;
        }
    }


    /**
     * "interfaceName": "getNetworkType",
     * "description": "获取网络类型",
     * "index": 0,
     * "canRequestIndex": -1
     */
    private void getNetworkType() {
        // The string from NetUtil.getNetworkType is returned unchanged; no mapping to codes is
        // done here, unlike getDomainState.
        String networkType = NetUtil.getNetworkType();
        setResult(networkType);
    }

    /**
     * "interfaceName": "joinQQGroup",
     * "description": "加入QQ群",
     * "index": 1,
     * "canRequestIndex": -1
     */
    private void joinQQGroup() {
        // Success only means the PlatformSystem call was made; no outcome is checked.
        PlatformSystem.joinQQGroup();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "isCompletePng",
     * "description": "pngIndex文件是否完整（特殊情况检测用）",
     * "index": 2,
     * "canRequestIndex": -1
     */
    private void isCompletePng() {
        String filePath = getStringParame("filePath");
        // Both null and an empty path give the parameter-error code. Otherwise the result is the
        // boolean from PlatformSystem.isCompletePng rather than a status code.
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            boolean completePng = PlatformSystem.isCompletePng(filePath);
            setResult(completePng);
        }
    }

    /**
     * "interfaceName": "saveImageToAlbum",
     * "description": "保存图片到相册",
     * "index": 3,
     * "canRequestIndex": -1
     */
    private void saveImageToAlbum() {
        String filePath = getStringParame("filePath");
        String url = getStringParame("url");
        // A local filePath takes precedence: when both filePath and url are given, only the local
        // file is saved and url is ignored. With neither, the parameter-error code is returned.
        // Both saves receive getPlatform() from the base class.
        if (!TextUtils.isEmpty(filePath)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath,getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(url)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(url,getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * "interfaceName": "openAlbum",
     * "description": "打开相册",
     * "index": 4,
     * "canRequestIndex": -1
     */
    private void openAlbum() {
        boolean isScale = getBooleanParame("isScale");
        // targetLength falls back to 1024 when absent. It and isScale are forwarded with a null
        // listener, so nothing here receives the picked image.
        int targetLength = getIntegerParame("targetLength", 1024);
        PlatformSystem.openAlbum(isScale, targetLength, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "isCurrentHaveSDCardPermission",
     * "description": "是否有SD卡权限",
     * "index": 5,
     * "canRequestIndex": -1
     */
    private void isCurrentHaveSDCardPermission() {
        boolean currentHaveSDCardPermission = PlatformSystem.isCurrentHaveSDCardPermission();
        setResult(currentHaveSDCardPermission);
    }

    /**
     * "interfaceName": "addGameLog",
     * "description": "添加游戏日志",
     * "index": 6,
     * "canRequestIndex": -1
     */
    private void addGameLog() {
        String msg = getStringParame("msg");
        if (TextUtils.isEmpty(msg)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            // type has no default here, and the constant "0" is always passed as the second
            // argument to addGameLog.
            int type = getIntegerParame("type");
            PlatformSystem.addGameLog(msg, "0", type);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "giveMePraise",
     * "description": "给个好评",
     * "index": 7,
     * "canRequestIndex": -1
     */
    private void giveMePraise() {
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            // appKey is the only required parameter; an empty one returns the parameter-error code
            // before PlatformSystem is called.
            PlatformSystem.giveMePraise(appKey);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }


    /**
     * "interfaceName": "shareOne",
     * "description": "分享",
     * "index": 8,
     * "canRequestIndex": -1
     */
    @Deprecated
    private void shareOne() {
        int platform = getIntegerParame("platform");
        String title = getStringParame("title");
        String text = getStringParame("text");
        String imagePath = getStringParame("imagePath");
        String url = getStringParame("url");
        // Every field is required: a platform of 0 or any empty string rejects the call. The two
        // trailing zeros are fixed arguments to PlatformSystem.shareOne.
        if (platform == 0 ||
                TextUtils.isEmpty(title) ||
                TextUtils.isEmpty(text) ||
                TextUtils.isEmpty(imagePath) ||
                TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }


    /**
     * "interfaceName": "playBoxMovie",
     * "description": "播放视频",
     * "index": 9,
     * "canRequestIndex": -1
     */
    private void playBoxMovie() {
        String filePath = getStringParame("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            PlatformSystem.playBoxMovie(filePath);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "showToast",
     * "description": "显示Toast",
     * "index": 10,
     * "canRequestIndex": -1
     */
    private void showToast() {
        String toastStr = getStringParame("toastStr");
        boolean isLongToast = getBooleanParame("isLongToast");
        boolean isForce = getBooleanParame("isForce");
        if (TextUtils.isEmpty(toastStr)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            // isLongToast picks the long or short duration, and isForce picks between the
            // showToast* and toast* helpers, giving four paths. For example, isLongToast true with
            // isForce false calls ToastUtil.toastLong.
            if (isLongToast) {
                if (isForce) {
                    ToastUtil.showToastLong(toastStr);
                } else {
                    ToastUtil.toastLong(toastStr);
                }
            } else {
                if (isForce) {
                    ToastUtil.showToastShort(toastStr);
                } else {
                    ToastUtil.toastShort(toastStr);
                }
            }
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "openBrowser",
     * "description": "打开浏览器",
     * "index": 11,
     * "canRequestIndex": -1
     */
    private void openBrowser() {
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            // This route uses PlatformSystem.openBrowser, whereas openWebView with external "1"
            // uses ApkUtil.openBrowser.
            PlatformSystem.openBrowser(url);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "imageScaleByPercentage",
     * "description": "图片按比例缩放",
     * "index": 12,
     * "canRequestIndex": -1
     */
    private void imageScaleByPercentage() {
        String pathIn = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double scale = getDoubleParame("scale");
        // A scale of exactly 0 is rejected along with empty paths. The double is narrowed to float
        // for BitmapUtil, so 0.5 becomes 0.5f.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || (scale == 0)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            try {
                // The current Activity from App is passed as the context. An IOException turns the
                // result into the getRequestFinal code instead of success, and the stack trace is
                // printed.
                BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (float) scale);
                setResult(BBRouteConstant.getRequestSuccess());
            } catch (IOException e) {
                setResult(BBRouteConstant.getRequestFinal());
                e.printStackTrace();
            }
        }
    }

    /**
     * "interfaceName": "imageScaleBySize",
     * "description": "图片按大小缩放",
     * "index": 13,
     * "canRequestIndex": -1
     */
    private void imageScaleBySize() {
        String pathIn = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double width = getDoubleParame("width");
        double height = getDoubleParame("height");
        // Zero for either dimension is a parameter error, and it is checked before the values are
        // cast.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || (width == 0) || (height == 0)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            try {
                // width and height are read as doubles and truncated by the int cast, so 120.9 by
                // 80.2 is scaled to 120 by 80. IOException handling matches
                // imageScaleByPercentage.
                BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (int) width, (int) height);
                setResult(BBRouteConstant.getRequestSuccess());
            } catch (IOException e) {
                setResult(BBRouteConstant.getRequestFinal());
                e.printStackTrace();
            }
        }
    }

    /**
     * "interfaceName": "getSDTotalSizeByte",
     * "description": "获取所有SD卡的总空间",
     * "index": 14,
     * "canRequestIndex": -1
     */
    private void getSDTotalSizeByte() {
        // SdUtil's total in bytes is returned as a long, with no argument, unlike
        // getSDAvailableSizeByte.
        long sdTotalSize = SdUtil.getSDTotalSize();
        setResult(sdTotalSize);
    }

    /**
     * "interfaceName": "getSDAvailableSizeByte",
     * "description": "获取可用的SD卡空间",
     * "index": 15,
     * "canRequestIndex": -1
     */
    private void getSDAvailableSizeByte() {
        long gameSDAvailableSizeByte;
        // The argument passed to getGameSDAvailableSizeByte depends on the build: 200000000 when
        // ApkUtil reports an international app, and 300000000 otherwise. The helper's long is
        // returned unchanged.
        if (ApkUtil.isInternationalApp()) {
            gameSDAvailableSizeByte = SdUtil.getGameSDAvailableSizeByte(200000000);
        } else {
            gameSDAvailableSizeByte = SdUtil.getGameSDAvailableSizeByte(300000000);
        }
        setResult(gameSDAvailableSizeByte);
    }

    /**
     * "interfaceName": "getAvailMemory",
     * "description": "获取当前可用内存",
     * "index": 16,
     * "canRequestIndex": -1
     */
    private void getAvailMemory() {
        Context context = App.get();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.
                ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If the ActivityManager service is unavailable, the result is 0. Otherwise getMemoryInfo
        // fills memoryInfo and availMem, in bytes, is returned. The MemoryInfo object is created
        // before the check and goes unused on the null path.
        if (activityManager == null) {
            setResult(0);
        } else {
            activityManager.getMemoryInfo(memoryInfo);
            setResult(memoryInfo.availMem);
        }
    }

    /**
     * "interfaceName": "getTotalMemory",
     * "description": "获取总内存",
     * "index": 17,
     * "canRequestIndex": -1
     */
    private void getTotalMemory() {
        Context context = App.get();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.
                ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // This follows the same pattern as getAvailMemory but returns totalMem, the device's total
        // memory in bytes, or 0 when the service is missing.
        if (activityManager == null) {
            setResult(0);
        } else {
            activityManager.getMemoryInfo(memoryInfo);
            setResult(memoryInfo.totalMem);
        }
    }

    /**
     * "interfaceName": "getSystemVersion",
     * "description": "获取系统版本",
     * "index": 18,
     * "canRequestIndex": -1
     */
    private void getSystemVersion() {
        // Build.VERSION.RELEASE is the user-visible Android version string, such as "13", not the
        // numeric API level.
        setResult(Build.VERSION.RELEASE);
    }

    /**
     * "interfaceName": "getNotchSize",
     * "description": "获取刘海尺寸",
     * "index": 19,
     * "canRequestIndex": -1
     */
    private void getNotchSize() {
        setResult(NotchScreenUtil.getNotchSize(App.get()));
    }

    /**
     * "interfaceName": "hasNotch",
     * "description": "是否有刘海",
     * "index": 20,
     * "canRequestIndex": -1
     */
    private void hasNotch() {
        // hasNotch and getNotchSize both read from the application context returned by App.get(),
        // not the current Activity.
        setResult(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * "interfaceName": "openMiniProgram",
     * "description": "打开小程序",
     * "index": 21,
     * "canRequestIndex": -1
     */
    private void openMiniProgram() {
        // appid comes from the manifest through ManifestUtil with the key shown, not from the
        // request. path defaults to "" and type to 0, and the boolean from MiniProgramUtils is
        // returned as the result.
        String appid = ManifestUtil.getValueWithSubString("A31");
        String miniId = getStringParame("miniId");
        String path = getStringParame("path", "");
        int type = getIntegerParame("type", 0);
        boolean openSuccess = MiniProgramUtils.openMiniProgram(App.get(), type, appid, miniId, path);
        setResult(openSuccess);
    }

    /**
     * "interfaceName": "hasCameraPermission",
     * "description": "是否有相机权限 目前返回true",
     * "index": 22,
     * "canRequestIndex": -1
     */
    private void hasCameraPermission() {
        // This route and the next two do no work and always report the success code.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "requestCameraPermission",
     * "description": "请求拍照权限 ，目前不做处理，返回为 true",
     * "index": 23,
     * "canRequestIndex": -1
     */
    private void requestCameraPermission() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "takePickture",
     * "description": "拍照 ，目前不做处理，返回为true",
     * "index": 24,
     * "canRequestIndex": -1
     */
    private void takePickture() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "imageCrop",
     * "description": "图片裁剪",
     * "index": 25,
     * "canRequestIndex": -1
     */
    private void imageCrop() {
        String cropPath = getStringParame("cropPath");
        // Output width and height each default to 300 when absent, and cropPath is passed to
        // ImageCropPao as read.
        int outputX = getIntegerParame("outputX", 300);
        int outputY = getIntegerParame("outputY", 300);
        ImageCropPao.Companion.crop(cropPath, outputX, outputY);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "imagePickAndCrop",
     * "description": "打开相册并裁剪",
     * "index": 26,
     * "canRequestIndex": -1
     */
    private void imagePickAndCrop() {
        final int outputX = getIntegerParame("outputX", 300);
        final int outputY = getIntegerParame("outputY", 300);
        // The listener captures outputX and outputY, so cropping starts only from onSucceed with
        // the picked file path, and onFail does nothing. The success code below reflects only that
        // the album was opened, not the pick or the crop.
        IAlbumPickListener albumPickListener = new IAlbumPickListener() {
            @Override
            public void onSucceed(String filePath) {
                ImageCropPao.Companion.crop(filePath, outputX, outputY);

            }

            @Override
            public void onFail() {

            }
        };

        AlbumPao.openAlbum(albumPickListener);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * "interfaceName": "requestExternalStoragePermission",
     * "description": "请求SD卡读写权限，目前为跳转权限设置页",
     * "index": 27,
     * "canRequestIndex": -1
     */
    private void requestExternalStoragePermission() {
        // Success only reports that the request was forwarded to AlbumPao.
        AlbumPao.requestExternalStoragePermission();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "supportBundle",
     * "description": "是否开启了bundle机制",
     * "index": 28,
     * "canRequestIndex": -1
     */
    private void supportBundle() {
        // Reads the SUPPORT_BUNDLE entry from the application's meta-data; when the key is absent,
        // Bundle.getBoolean returns the false default.
        setResult(App.getMetaData().getBoolean("SUPPORT_BUNDLE", false));
    }

    /**
     * * "interfaceName": "needLimitMemoryUsage",
     * "description": "是否需要限制内存占用 ",
     * "index": 29,
     * "canRequestIndex": -1
     */
    private void needLimitMemoryUsage() {
        setResult(UIUtil.needLimitMemoryUsage());
    }



    /**
     * "interfaceName": "closeWebClick",
     * "description": "关闭网页",
     * "index": 30,
     * "canRequestIndex": -1
     */
    private void closeWebClick() {
        // Posts a true value under the CLOSE_WEBVIEW tag on RxBus. This method closes nothing
        // itself, and success is reported whether or not anything is subscribed.
        RxBus.get().post("CLOSE_WEBVIEW", true);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * "interfaceName": "share",
     * "description": "分享",
     * "index": 31,
     * "canRequestIndex": -1
     */
    private void share() {
        // The parameters are read and the result is set here; only the share itself runs on the
        // UI thread.
                String platform = getStringParame("platform");
                String type = getStringParame("type");
                String title = getStringParame("title");
                String text = getStringParame("text");
                String image = getStringParame("image");
                String url = getStringParame("url");
                String appletUserName = getStringParame("appletUserName");
                String path = getStringParame("path");
                String miniprogramType = getStringParame("miniprogramType");
                // Request names and bean fields differ in places: text becomes the description,
                // title becomes the content title and image becomes the image URL. The other
                // fields keep their names.
                ShareDataBean shareDataBean = new ShareDataBean();
                shareDataBean.setPlatform(platform);
                shareDataBean.setType(type);
                shareDataBean.setDescription(text);
                shareDataBean.setContentTitle(title);
                shareDataBean.setImageUrl(image);
                shareDataBean.setUrl(url);
                shareDataBean.setAppletUserName(appletUserName);
                shareDataBean.setPath(path);
                shareDataBean.setMiniProgramType(miniprogramType);

                // ShareDataBean.isErrorParam decides validity, so the bean, not this method,
                // defines which fields are required. On error, UmengSharePao is not called.
                if (shareDataBean.isErrorParam()) {
                    setResult(BBRouteConstant.getRequestParamError());


                } else {
                    // The success code reports that the parameters passed the bean's check, not
                    // that the share finished.
                    UIUtil.postTaskSafely(() -> UmengSharePao.share(shareDataBean));
                    setResult(BBRouteConstant.getRequestSuccess());
                }
    }

    /**
     * "interfaceName": "getDomainState",
     * "description": "获取域名环境",
     * "index": 32,
     * "canRequestIndex": -1
     */
    private void getDomainState() {
        String result;
        // Known environment names map to their codes; for example, "PRE" gives "3". Any other
        // value falls back on the build type, giving "2" for a debug app and "4" otherwise.
        switch (BBNetWorkHelper.getDomainState()) {
            case "DEV":
                result = DOMAINSTATE_DEV;
                break;
            case "DEBUG":
                result = DOMAINSTATE_DEBUG;
                break;
            case "PRE":
                result = DOMAINSTATE_PRE;
                break;
            case "RELEASE":
                result = DOMAINSTATE_RELEASE;
                break;
            default:
                if (BBHelper.isDebugApp()){
                    result = DOMAINSTATE_DEBUG;
                }else {
                    result = DOMAINSTATE_RELEASE;
                }
                break;
        }
        setResult(result);
    }

    /**
     * "interfaceName": "setCrashTag",
     * "description": "设置崩溃标签",
     * "index": 33,
     * "canRequestIndex": -1
     */
    private void setCrashTag() {
        String key = getStringParame("key");
        String value = getStringParame("value");
        // Both key and value must be non-empty before the pair is stored through
        // CrashExtraInfoManager.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            setResult(BBRouteConstant.getRequestParamError());
        }else {
            CrashExtraInfoManager.INSTANCE.setExtraInfo(key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * "interfaceName": "openWebView",
     * "description": "打开WebView",
     * "index": 34,
     * "canRequestIndex": -1
     */
    private void openWebView() {
        //接口参数获取
        final String url = getStringParame("url");
        String external = getStringParame("external");
        final String title = getStringParame("title");
        // type defaults to "1". external and parentCheck are optional: TextUtils.equals accepts a
        // null external, and parentCheck is null-checked below.
        final String type = getStringParame("type","1");
        JSONObject parentCheck = getJSONObjectParame("parentCheck");

        //参数错误判断
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Only the exact string "1" for external opens the system browser through
        // ApkUtil.openBrowser. Any other value, including a missing one, opens the in-app web
        // view.
        if (TextUtils.equals("1", external)) {
            ApkUtil.openBrowser(url, 0);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {

            // Verification is needed only when parentCheck exists and its type field is non-empty.
            // optString returns "" for a missing key, so an empty object skips verification.
            boolean needParentCheck = parentCheck != null && !TextUtils.isEmpty(parentCheck.optString("type"));
            //是否需要家长验证
            if (needParentCheck) {
                // The page opens only from verifySuccessful, and a failure does nothing. The
                // success result below is set whatever the verification outcome.
                VerifyPao.showVerify(0, 14001, "网页", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        opeUnifyWebViewActivity(url, title, type);
                    }

                    @Override
                    public void verifyFailure(boolean isNewAdult) {

                    }
                });
            }else{
                // Without a parent check, the web view opens at once with the same url, title and
                // type.
                opeUnifyWebViewActivity(url, title, type);
            }

            setResult(BBRouteConstant.getRequestSuccess());
        }

    }

    /**
     * This is the value of the type parameter that sets the isSa flag when the in-app web view is
     * opened.
     */
    private static final String ISSA = "1";

    /**
     * 打开UnifyWebViewActivity
     *
     * @param url
     * @param title
     * @param type
     */
    private void opeUnifyWebViewActivity(String url, String title, String type) {
        // isSa is true only when type equals "1". Because openWebView defaults type to "1", a
        // request without type opens with isSa true, while "2" opens with it false. The Activity
        // is taken from App's curActivity field.
        boolean isSa = TextUtils.equals(ISSA, type);
        BaseUnifyWebViewActivity.toActivity(App.get().curActivity, isSa, url, title);
    }

    /**
     * "interfaceName": "hasSimCard",
     * "description": "是否有手机卡",
     * "index": 35,
     * "canRequestIndex": -1
     */
    private void hasSimCard() {
        // The boolean from NetUtil is returned directly, using the application context.
        boolean hasSim = NetUtil.hasSimCard(App.get());
        setResult(hasSim);
    }
}
