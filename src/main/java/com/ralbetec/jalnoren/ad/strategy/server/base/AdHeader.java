/*
 * Builds the encrypted client header that the ad SDK attaches to its HTTP requests. A static
 * static map holds the SDK version, the device performance level and, in debug builds only, a test
 * GAID; all of these are set once when the class loads. Extra entries parsed from JSON by
 * addDemoHeader are kept in a second static map. appendOrEditParam copies both maps into the
 * parameter map supplied by BaseHeader. getHeaderStr takes the inherited merged map, drops null
 * entries, serializes it to JSON, AES-encrypts it with AdApiClient.cipherKey and sets it as the
 * ClientHeaderInfo request header.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.VersionUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceResourceUtil;
import com.ralbetec.jalnoren.ad.strategy.server.AdApiClient;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求参数添加请求头信息
 */
public class AdHeader extends BaseHeader {

    /**
     * Shared by every instance and only ever grown by putAll, so a later key replaces an earlier
     * one with the same name.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap;

    /**
     * Stays 0 until setProductID is called, so getProductID returns "0" before that.
     */
    private static int mProductID;

    static {
        // Runs once, at class load, so these values stay fixed for the process. JalnoRenAd's config
        // is read here, so it must be set up before this class is first touched.
        mHeadSdkVersionMap = new HashMap<>();
        //sdk版本号
        mHeadSdkVersionMap.put("SdkVerID", "" + VersionUtil.getVersionCode("1.10.17"));

        //sdk框架版本名称
        mHeadSdkVersionMap.put("SdkVer", "1.10.17");

        //自建广告来源标识
        boolean isDebug = JalnoRenAd.getInstance().getAdConfig().isDebug();
        // GAID is added only when debug mode is on and the debug value starts with "bb-"; in every
        // other case the map has no GAID key at all.
        if (isDebug && !TextUtils.isEmpty(DebugUtil.selftAdGaid)
                && DebugUtil.selftAdGaid.startsWith("bb-")) {
            mHeadSdkVersionMap.put("GAID", DebugUtil.selftAdGaid);
        }

        //设备等级
        mHeadSdkVersionMap.put("PhoneLevel", "" + DeviceResourceUtil.getPerformanceLevel());
    }

    public static void addDemoHeader(String strHeader) {
        // A null or empty string is ignored. Malformed JSON is caught and printed, and the map is
        // left unchanged.
        if (!TextUtils.isEmpty(strHeader)) {
            //把header信息转换config信息
            try {
                // The TypeToken keeps the generic Map<String, String> type, which Gson needs at
                // runtime. For example, {"A":"1"} adds A→1 and overwrites any earlier A.
                Map<String, String> adHeaderMap = new Gson().fromJson(strHeader, new TypeToken<Map<String, String>>() {
                }.getType());
                if (adHeaderMap != null) {
                    mHeadDemoMap.putAll(adHeaderMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setProductID(int prodictID) {
        mProductID = prodictID;
    }

    @Override
    public void appendOrEditParam(Map<String, String> paramMap) {
        if (paramMap == null) {
            return;
        }
        paramMap.putAll(mHeadSdkVersionMap);
        // Demo entries are copied after the built-in ones, so they win on a clash; a demo "SdkVer"
        // replaces the SDK's own value.
        if (!mHeadDemoMap.isEmpty()) {
            paramMap.putAll(mHeadDemoMap);
        }
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headerStr = "";
        Map<String, String> headerMap = getMergeHeaderMap();
        if (headerMap != null) {
            try {
                // Removal goes through the iterator, which deletes from the map itself and avoids
                // a ConcurrentModificationException. Entries with a null key or a null value are
                // dropped before serialization.
                for (Iterator<String> it = headerMap.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (key == null || headerMap.get(key) == null) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //编码头格式为拼接的json
            String paramsJson = new Gson().toJson(headerMap);
            // If the merged map is null, headerStr stays empty and no ClientHeaderInfo header is
            // set below.
            headerStr = EncryptHelper.encryptWith(EncryptTypeEnum.AES,
                    getXXteaKey(), paramsJson);
        }

        Request.Builder newRequestBuilder = request.newBuilder();
        newRequestBuilder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(headerStr)) {
            newRequestBuilder.header("ClientHeaderInfo", headerStr);
        }
        Request newRequest = newRequestBuilder.build();

        // The base class receives the encrypted string together with the AES type code to finish
        // building the request.
        return appendedParamsRequest(headerStr, EncryptTypeEnum.AES.type(), newRequest);
    }

    @Override
    public String getProductID() {
        return "" + mProductID;
    }

    @Override
    public String getSecretKey() {
        return AdApiClient.cipherIv;
    }

    @Override
    public String getXXteaKey() {
        return AdApiClient.cipherKey;
    }

}
