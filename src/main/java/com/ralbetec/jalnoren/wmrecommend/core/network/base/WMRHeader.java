/*
 * Supplies the request-header logic for the network library: it gathers header parameters,
 * serializes them to JSON, AES-encrypts them with ApiClient's key and attaches the result as the
 * ClientHeaderInfo header. Every instance shares static state: the product ID set by
 * NetworkImpl.init, a fixed SDK version map, and a demo map filled by addDemoHeader.
 * appendOrEditParam adds the version entries, plus the demo entries in demo mode, to a passed map.
 * getHeaderStr rewrites each outgoing request.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class WMRHeader extends BaseHeader {
    public final static String CLASS_NAME = "com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader";

    /**
     * Defaults to 0, so getProductID returns "0" until setProductID runs.
     */
    public static int mProductID;//产品ID

    /**
     * Static and never cleared, so entries from repeated addDemoHeader calls add up. Its being
     * non-empty is what appendOrEditParam treats as demo mode.
     */
    public static Map<String, String> mHeadDemoMap = new HashMap<>();


    public static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    static {
        mHeadSdkVersionMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("1.8.0"));
        mHeadSdkVersionMap.put("SdkVer", "1.8.0");
    }

    /**
     * demoMode增加 head
     */
    public static void addDemoHeader() {
        String headStr = NetworkImpl.getInstance().getConfig().getHeadInDemoMode();
        if(!TextUtils.isEmpty(headStr)){
            try {
                // Parses the configured JSON object into string pairs. Invalid JSON is printed and
                // skipped, but the version entries below are still added, so the map is non-empty
                // after any call.
                Map<String, String> map = WMRGsonUtil.getGson().fromJson(headStr, new TypeToken<Map<String, String>>(){}.getType());
                if (map != null) {
                    mHeadDemoMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Written after the parsed entries, so any SdkVer or SdkVerID in the demo JSON is
        // overwritten with the SDK's own values.
        mHeadDemoMap.put("SdkVer", "1.8.0");
        mHeadDemoMap.put("SdkVerID", "" + WMRStringUtil.getVersionCode("1.8.0"));
    }

    /**
     * 设置ProductID
     */
    public static void setProductID(int productID) {
        mProductID = productID;
    }

    /**
     * 追加要透传的参数
     */
    @Override
    public void appendOrEditParam(Map<String, String> map) {
        // A null map is ignored.
        if (map == null) return;
        map.putAll(mHeadSdkVersionMap);
        if (!mHeadDemoMap.isEmpty()) {// demo模式
            // Demo entries go in last and win on key clashes with the version entries.
            map.putAll(mHeadDemoMap);
        }
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        //header存入Map
        Map<String, String> headerMap = getMergeHeaderMap();
        String encryptedString = ""; //加密后的数据
        if (headerMap != null) {
            // Entries with a null key or value are removed through the iterator so they stay out
            // of the JSON. If the map rejects removal, the exception is printed and serialization
            // goes ahead with the map as it is.
            try {
                Iterator<String> iterator = headerMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null || headerMap.get(key) == null) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String jsonStr = WMRGsonUtil.getGson().toJson(headerMap);
            // The JSON is AES-encrypted with the key from getXXteaKey, which is ApiClient's
            // decoded key.
            encryptedString = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), jsonStr);
        }
        Request.Builder builder = request.newBuilder();

        builder.method(request.method(), request.body());

        // With a null merged map the string stays empty and no ClientHeaderInfo header is set.
        if (!TextUtils.isEmpty(encryptedString)) {
            // 动态header,名称为ClientHeaderInfo 内容为加密后的数据
            builder.header("ClientHeaderInfo", encryptedString);
        }
        Request signedRequest = builder.build();

        // The encrypted string and the AES type go to the base class's appendedParamsRequest, and
        // the request it returns is what this method returns.
        signedRequest = appendedParamsRequest(encryptedString, EncryptTypeEnum.AES.type(), signedRequest);
        return signedRequest;
    }


    @Override
    public String getProductID() {
        return mProductID + "";
    }

    @Override
    public String getSecretKey() {
        return ApiClient.secretKey;
    }

    @Override
    public String getXXteaKey() {
        return ApiClient.xxteaKey;
    }
}
