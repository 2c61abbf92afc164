/*
 * Answers named requests from a platform layer by dispatching on the request's interface name to
 * one private handler, which reads arguments through the inherited
 * getStringParame/getIntegerParame accessors and reports an outcome through setResult. Most
 * handlers forward to static helpers such as PlatformSystem, SpUtil, KeyChainProxy or HttpUtil and
 * return either the fetched value, a success marker or a parameter-error marker. The network
 * handlers return success as soon as the request is handed to HttpUtil; the reply is delivered
 * later through a per-request observer tagged with this table's platform and the caller's callback
 * names. The only state the handlers share is the platform string passed to the constructor, read
 * back through getPlatform().
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：基础路由
 */

public class BaseRouteTable extends BBRouteTable {

    /**
     * The platform string is handed to the base table and later read back through getPlatform()
     * when scoping key-chain calls and tagging network observers.
     */
    public BaseRouteTable(String platform) {
        super(platform);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        // The base implementation runs before dispatch, so any preparation it does for the request
        // is in place before a handler reads parameters or sets a result.
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "exit":
                exit();
                break;
            case "getMetaData":
                getMetaData();
                break;
            case "getDebug":
                getDebug();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            case "getAndroidId":
                getAndroidId();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getSDTotalSize":
                getSDTotalSize();
                break;
            case "getSDCardAvailaleSize":
                getSDCardAvailaleSize();
                break;
            case "getSDCardPath":
                getSDCardPath();
                break;
            case "getStringForKey":
                getStringForKey();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                getGUID();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "setAKeyChain":
                setAKeyChain();
                break;
            case "getAKeyChain":
                getAKeyChain();
                break;
            case "getAllAKeyChain":
                getAllAKeyChain();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;
            case "getChannel":
                getChannel();
                break;
            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "jumpToApplicationSettingPage":
                jumpToApplicationSettingPage();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "removeSharedPreferences":
                removeSharedPreferences();
                break;
            case "getAiolosServiceCache":
                getAiolosServiceCache();
                break;
            case "getRequest":
                getRequest();
                break;
            case "postRequest":
                postRequest();
                break;
            case "uploadFile":
                uploadFile();
                break;
            case "getBaseUrl":
                getBaseUrl();
                break;
            case "requestPermissions":
                requestPermissions();
                break;
            case "setPreventRecordingScreen":
                setPreventRecordingScreen();
                break;
            case "clearPreventRecordingScreen":
                clearPreventRecordingScreen();
                break;
            case "getFrameworkCode":
                getFrameworkCode();
                break;
            case "getPrivacyProtocolInfo":
                getPrivacyProtocolInfo();
                break;
            case "test":
                test();
                break;
            case "getAppConfig":
                getAppConfig();
                break;
            case "getNetworkTime":
                getNetworkTime();
                break;
            // An unknown interface name matches no case, and this method then calls setResult
            // nowhere.
            default:
                break;
        }
    }

    private void exitGameForSuperApp() {
        // The result is set only after the shutdown call has returned.
        ShutdownPao.exitGameForSuperApp();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void exit() {
        PlatformSystem.exit();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getFrameworkCode() {
        // A fixed constant, returned as a string rather than as a number.
        setResult("8680000");
    }

    private void getStringForKey() {
        // Reads from SpUtil's shared preferences; the parmType argument picks which typed getter
        // is used, and "string" is assumed when it is absent.
        String key = getStringParame("key", "");
        String type = getStringParame("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Locale.ENGLISH keeps the lowercasing independent of the device locale: under a Turkish
        // locale, "INT" would lowercase to a dotless-i form and match no case.
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "int":
                setResult(SpUtil.getInt(key, 0));
                break;
            case "long":
                setResult(SpUtil.getLong(key, 0));
                break;
            case "double":// 以float形式存储，按Double返回
                // Widening float to double exposes the float's precision; a stored 0.1f comes back
                // as 0.10000000149011612.
                setResult(Double.valueOf(SpUtil.getFloat(key, 0.0F)));
                break;
            case "boolean":
                setResult(SpUtil.getBoolean(key, false));
                break;
            case "string":
                setResult(SpUtil.getString(key, ""));
                break;
            // Any other parmType, for example "float", falls here and produces no result from this
            // method.
            default:
                break;
        }
    }

    /**
     * Both key and value must be non-empty here, unlike setSharedPreferences and setAKeyChain,
     * which accept an empty value.
     */
    private void setKeyChain() {
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            PlatformSystem.setKeyChain(key, value);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        setResult(BBRouteConstant.getRequestParamError());
    }

    private void getKeyChain() {
        String key = getStringParame("key", "");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The key chain reached through PlatformSystem is not scoped by platform, unlike the
        // KeyChainProxy calls further down.
        setResult(PlatformSystem.getKeyChain(key));
    }

    private void deleteKeyChain() {
        String key = getStringParame("key", "");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.deleteKeyChain(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getGUID() {
        setResult(PlatformSystem.getGUID());
    }

    private void getGamePatchPath() {
        // The type defaults to 2 when absent; only 2 and 3 are passed to HotFixPao, so for example
        // type 1 returns a parameter error.
        int type = getIntegerParame("type", 2);
        if (type == 2 || type == 3) {
            setResult(HotFixPao.getGamePatchPath(type));
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    private void getSharedPreferences() {
        String key = getStringParame("key", "");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Stored values are always read as strings; typed reads go through getStringForKey.
        setResult(SpUtil.getString(key, ""));
    }

    private void setSharedPreferences() {
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // Only the key is validated, so an empty value is written as is.
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        SpUtil.putString(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void setAKeyChain() {
        // The value is not checked, so whatever getStringParame returns for a missing value is
        // stored under the key.
        String key = getStringParame("key");
        String value = getStringParame("value");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The entry is stored under this table's platform, so getAKeyChain and removeAKeyChainKey
        // see it only when called on a table with the same platform.
        KeyChainProxy.get().platformPutExtra(key, value, getPlatform());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAKeyChain() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String defaultExtra = "";
        // An empty string is returned when the key has no entry for this platform.
        String extra = KeyChainProxy.get().platformGetExtra(key, defaultExtra, getPlatform());
        setResult(extra);
    }

    private void getAllAKeyChain() {
        // Unlike the other KeyChainProxy handlers, no platform is passed here.
        setResult(KeyChainProxy.get().getAllData());
    }

    private void removeAKeyChainKey() {
        String key = getStringParame("key");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        KeyChainProxy.get().platformRemoveKey(key, getPlatform());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getChannel() {
        String channelValue = ChannelUtil.getModificationChannel();
        setResult(channelValue);
    }

    private void getSchemeUrlParams() {
        // Read-and-clear: the stored value is returned once and then overwritten with an empty
        // string, so a second call returns "" until something stores new parameters.
        String result = SpUtil.getString("SCHEME_URL_PARAMS","");
        SpUtil.putString("SCHEME_URL_PARAMS","");
        setResult(result);
    }

    private void getMetaData() {
        String key = getStringParame("key");
        // Mirrors getStringForKey, but reads from the application's METADATA with the same
        // parmType names and zero, false or empty defaults.
        String type = getStringParame("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "int":
                setResult(App.get().METADATA.getInt(key, 0));
                break;
            case "long":
                setResult(App.get().METADATA.getLong(key, 0));
                break;
            case "double":
                setResult(App.get().METADATA.getDouble(key, 0));
                break;
            case "boolean":
                setResult(App.get().METADATA.getBoolean(key, false));
                break;
            case "string":
                setResult(App.get().METADATA.getString(key, ""));
                break;
            // An unrecognised parmType leaves the result unset here.
            default:
                break;
        }
    }

    private void getDebug() {
        setResult(PlatformSystem.getDebug());
    }

    private void getLanguage() {
        setResult(PlatformSystem.getLanguage());
    }

    private void getDeviceInfo() {
        setResult(PlatformSystem.getDeviceInfo());
    }

    private void getVersionName() {
        setResult(PlatformSystem.getVersionName());
    }

    private void getPackageName() {
        setResult(PlatformSystem.getPackageName());
    }

    private void getCountry() {
        setResult(PlatformSystem.getCountry());
    }

    private void getLocalMacAddress() {
        setResult(PlatformSystem.getLocalMacAddress());
    }

    private void isTablet() {
        setResult(PlatformSystem.isTablet());
    }

    private void getDeviceModel() {
        setResult(PlatformSystem.getDeviceModel());
    }

    private void getCarrier() {
        setResult(PlatformSystem.getCarrier());
    }

    private void getAndroidId() {
        setResult(PlatformSystem.getAndroidId());
    }

    private void getOldDeviceId() {
        // The old id comes from PlatformSystem.getDeviceId, while getNewDeviceId reads from the
        // analytics SDK, so the two can differ.
        setResult(PlatformSystem.getDeviceId());
    }

    private void getNewDeviceId() {
        setResult(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    private void getSDTotalSize() {
        setResult(PlatformSystem.getSDTotalSize());
    }

    private void getSDCardAvailaleSize() {
        setResult(PlatformSystem.getSDAvailableSize());
    }

    private void getSDCardPath() {
        setResult(PlatformSystem.getSDCardPath());
    }

    private void jumpToApplicationSettingPage() {
        // The intent is started from the application object, not from an activity.
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void jumpToPermissionPage() {
        PermissionUtil.jumpToPermissionPage();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void isInternationalApp() {
        setResult(ApkUtil.isInternationalApp());
    }

    private void removeSharedPreferences() {
        // Removing a key that was never stored still reports success, because the result does not
        // depend on SpUtil.remove.
        String key = getStringParame("key", "");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        SpUtil.remove(key);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAiolosServiceCache() {
        setResult(AiolosAnalytics.get().getDevInitData());
    }

    //网络请求开始
    private void getRequest() {
        // A URL is the only required argument; get_params must be a JSON object whose values map
        // to strings, for example {"page":"1"}.
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String getParams = getStringParame("get_params");
        String headers = getStringParame("headers");

        String callBackMethod = getStringParame("callback_method");
        String callBackKey = getStringParame("callback_key");

        // The map stays null when get_params is absent or empty, and HttpUtil receives null.
        Map<String, String> getParamsMap = null;
        if (!TextUtils.isEmpty(getParams)) {
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                getParamsMap = (Map<String, String>) JsonUtil.fromJson(getParams, type);
            } catch (Throwable e) {
                e.printStackTrace();
                setResult(BBRouteConstant.getRequestParamError());
                return;
            }
        }
        HttpUtil.getRequest(url, getParamsMap, headers, createBBPlatformRequestObserver(callBackMethod, callBackKey));
        // Success means only that the request was dispatched; the response goes through the
        // observer built from callback_method and callback_key.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void postRequest() {
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String headers = getStringParame("headers");
        // post_params and headers are passed to HttpUtil as raw strings without parsing, unlike
        // the get_params map in getRequest.
        String postParams = getStringParame("post_params");

        String callBackMethod = getStringParame("callback_method");
        String callBackKey = getStringParame("callback_key");

        HttpUtil.postRequest(url, headers, postParams, createBBPlatformRequestObserver(callBackMethod, callBackKey));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void uploadFile() {
        String url = getStringParame("url");
        // The checks run in order: url, file_path, file existence, storage permission. The first
        // failure returns its own error message, and no upload is started.
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String filePath = getStringParame("file_path");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError("file_path为空"));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            setResult(BBRouteConstant.getRequestParamError("文件不存在"));
            return;
        }
        if (!PermissionUtil.hasPermission(StringUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            setResult(BBRouteConstant.getRequestParamError("无SD卡存储权限"));
            return;
        }
        String mediaType = getStringParame("media_type");
        String headerParams = getStringParame("header_params");
        String postParams = getStringParame("post_params");

        String callBackMethod = getStringParame("callback_method");
        String callBackKey = getStringParame("callback_key");
        JSONObject paramsJson;
        try {
            // An empty post_params makes the JSONObject constructor throw, and the catch block
            // then turns it into an empty object. Non-empty but malformed JSON is rejected
            // instead.
            paramsJson = new JSONObject(postParams);
        } catch (JSONException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(postParams)) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            }
            paramsJson = new JSONObject();
        }
        try {
            // The File object itself is stored under the "file" key, next to the parsed form
            // fields, and HttpUtil receives it in that form.
            paramsJson.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.uploadFile(url, headerParams, paramsJson, mediaType, createBBPlatformRequestObserver(callBackMethod, callBackKey));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getBaseUrl() {
        // Type codes map as follows: "2" gives the package-data URL, "1" the account URL and "5"
        // the account-sync URL. Anything else, including the default "0" or, for example, "3",
        // gives the common base URL.
        String type = getStringParame("type", "0");
        if ("2".equals(type)) {
            setResult(PackageDataApiManager.getInstance().getBaseUrl());
        } else if ("1".equals(type)) {
            setResult(BBNetWorkHelper.getAccountBaseUrl());
        } else if ("5".equals(type)) {
            setResult(ApiManager.getAccountSyncBaseUrl());
        } else {
            setResult(BBNetWorkHelper.getCommonBaseUrl());
        }
    }

    private BBPlatformRequestObserver createBBPlatformRequestObserver(String callBackMethod, String callBackKey) {
        // A new observer is built for each request, so the callback names of two concurrent
        // requests never overwrite each other.
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setPlatform(getPlatform());
        observer.setCallbackMethod(callBackMethod);
        observer.setCallbackKey(callBackKey);
        return observer;
    }
    //网络请求结束

    //权限请求 start
    public void requestPermissions() {
        //6.0以前的直接回调成功
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install time, so success is returned
            // without asking.
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        String permissions = getStringParame("permissions");
        String[] perms = null;
        if (!TextUtils.isEmpty(permissions)) {
            try {
                Type type = new TypeToken<String[]>() {
                }.getType();
                perms = new Gson().fromJson(permissions, type);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; perms stays null, and the default permission flow
                // below runs instead of reporting an error.
                e.printStackTrace();
            }
        }
        if (null == perms || perms.length == 0) {
            // An absent, malformed or empty array, for example "[]", hands the main activity to
            // RequestPermissionManager's own request.
            RequestPermissionManager.requestPermissions(App.get().mainActivity);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        // The listed permissions are requested from the current activity with request code 7007.
        // The user's answer arrives through that activity's permission callback, not through this
        // result.
        App.get().getCurAct().requestPermissions(perms, 7007);
        // Success is reported as soon as the dialog is requested, before the user has granted or
        // denied anything.
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //权限请求 end

    //防止录屏 start
    private void setPreventRecordingScreen() {
        // Both handlers delegate the window-flag work to UIUtil and report success without
        // checking its outcome.
        UIUtil.setPreventRecordingScreen();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void clearPreventRecordingScreen() {
        UIUtil.clearPreventRecordingScreen();
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //防止录屏 end

    private void getPrivacyProtocolInfo() {
        // Builds a JSON string describing the app, its channel, signing data, plugins and
        // permissions, plus screen dimensions, for the privacy agreement view.
        JSONObject info = new JSONObject();
        try {
            info.put("appName", UIUtil.getString("app_name"));
            info.put("channel", App.get().channel);
            info.put("appId", App.getAppInfo().getPackName());
            info.put("company", App.getAppInfo().getCertType());
            info.put("sign", App.getAppInfo().getCompanySign());
            info.put("appSdK", WebAgreementManager.getPlugins());
            info.put("permissions", WebAgreementManager.getPermission());
            // The stored dimensions are swapped when the screen is not vertical. For example, a
            // width of 1080 and a height of 2340 are reported as width 2340 and height 1080.
            if (App.get().isScreenVertical) {
                // The "" + prefix turns the dimensions into JSON strings, not numbers.
                info.put("width", "" + App.getPhoneConf().getWidth());
                info.put("height", "" + App.getPhoneConf().getHeight());
            } else {
                info.put("width", "" + App.getPhoneConf().getHeight());
                info.put("height", "" + App.getPhoneConf().getWidth());
            }
            info.put("isModal", "1");
        } catch (JSONException e) {
            // If a put fails, the keys written before it are kept and the partial object is still
            // returned below.
            e.printStackTrace();
        }

        setResult(info.toString());
    }

    private void test() {
        // Shows a toast and returns success, which lets a caller confirm that requests reach this
        // table.
        ToastUtil.toastLong("测试路由成功");
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getAppConfig() {
        // The configuration object is serialised with JsonUtil, so the caller receives a JSON
        // string, not an object.
        setResult(JsonUtil.toJson(BBAppHelper.getAppConfig()));
    }

    /**
     * 获取网络时间。
     *
     */
    private void getNetworkTime() {
        // The milliseconds come from NetworkManager's clock, not from System.currentTimeMillis, so
        // they can differ from the device time.
        setResult(NetworkManager.getInstance().currentTimeMillis());
    }
}
