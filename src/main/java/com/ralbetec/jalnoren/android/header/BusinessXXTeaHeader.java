/*
 * Supplies request headers for business API calls: headerInject adds app id, channel, platform and
 * extra headers to a header map, and initWebData turns the merged header map into an encrypted
 * ClientHeaderInfo value plus a plain header set for a WebData page load. getWebHeaderMap picks
 * the encryption type, ClientHeaderInfo and ProductID out of the web merge map. Keys come from
 * ProjectUtil and the security Core.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.util.HeaderHelper;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkLog;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

/**
 * <p>
 *     业务接口请求头注入
 * </p>
 */

public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {

    private static final String appIdHeader = "AppID";
    private static final String appChannelCodeHeader = "AppCHCode";
    private static final String appPlatformHeader = "AppPlatForm";

    /**
     * Reports AES, but initWebData encrypts with the type configured on BBNetwork, so the two can
     * differ.
     */
    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public void appendOrEditParam(Map<String, String> paramMap) {
        //空实现
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectUtil.getProductId());
    }

    @Override
    public String getSecretKey() {
        return Core.Companion.stringForMd5();
    }

    public void initWebData(WebData webData) {
        Request.Builder builder = new Request.Builder().url(webData.getUrl());
        Map<String, String> headerMap = getMergeHeaderMap();
        // Caller headers are added after the merged ones, so a caller value replaces a merged
        // value with the same name.
        if (webData.getHeaders() != null) {
            headerMap.putAll(webData.getHeaders());
        }

        String headerEncode = Header.mapToString(false, headerMap, true);
        NetworkLog.debug("header = "+headerEncode);

        headerEncode = EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(), getXXteaKey(), headerEncode);
        // An empty encryption result leaves ClientHeaderInfo off the request instead of sending an
        // empty header.
        if (!TextUtils.isEmpty(headerEncode)) {
            builder.header("ClientHeaderInfo", headerEncode);
        }

        Map<String, String> headers = new HashMap<>(8);
        // Any failure here is printed and skipped; the URL and copied headers may then be
        // unchanged or partial, yet the fixed headers below are still set.
        try {
            Request request = appendedParamsRequest(headerEncode, builder.build());
            webData.setUrl(request.url().toString());
            Set<String> headerNameSet = request.headers().names();
            for (String headerName : headerNameSet) {
                if (TextUtils.isEmpty(headerName)) {
                    continue;
                }
                String headerValue = request.header(headerName);
                if (TextUtils.isEmpty(headerValue)) {
                    continue;
                }
                headers.put(headerName, headerValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Added after the copy, so these override any same-named header taken from the built
        // request; Accept-Language is skipped when no language code is available.
        headers.put("Accept-TimeZone", HeaderHelper.getTimeZone());
        String languageCode = LanguageUtil.getAcceptAppLanguage();
        if (!TextUtils.isEmpty(languageCode)) {
            headers.put("Accept-Language", languageCode);
        }
        headers.put("Content-Type", "application/json");
        webData.setHeaders(headers);
    }

    @Override
    public String getXXteaKey() {
        return ProjectUtil.getSecuredServerKey();
    }

    @Override
    public void headerInject(Map<String, String> headerMap) {
        // A null map is ignored rather than filled.
        if (headerMap == null) {
            return;
        }
        headerMap.put(appIdHeader, ProjectUtil.getAppId());
        headerMap.put(appChannelCodeHeader, ProjectUtil.getChannel());
        headerMap.put(appPlatformHeader, ProjectUtil.getPlatform());

        // Extra headers go in after the three app headers, so one with the same name replaces it;
        // HeaderHelper then runs last on the resulting map.
        Map<String, String> extraHeaderMap = ProjectUtil.getExtraHeaders();
        if (extraHeaderMap != null && !extraHeaderMap.isEmpty()) {
            headerMap.putAll(extraHeaderMap);
        }

        HeaderHelper.appendHeaders(headerMap);
    }

    public Map<String, String> getWebHeaderMap() {
        Map<String, String> mergeHeaderMap = getWebMergeHeaderMap();
        Map<String, String> headerMap = new HashMap<>(4);
        headerMap.put("EncryptType", String.valueOf(getEncryptType().type()));
        headerMap.put("ClientHeaderInfo", mergeHeaderMap.get("ClientHeaderInfo"));
        // String.valueOf turns a missing ProductID into the text "null", while a missing
        // ClientHeaderInfo is stored as a real null value.
        headerMap.put("ProductID", String.valueOf(mergeHeaderMap.get("ProductID")));
        return headerMap;
    }
}
