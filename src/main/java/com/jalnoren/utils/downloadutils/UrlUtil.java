/*
 * Builds a common-server request address by appending a relative path to
 * BBNetWorkHelper.getCommonBaseUrl(), the same way ApiManager.getCommonUrl does.
 */
package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 通用服务器上的接口地址
 */
public class UrlUtil {

    /**
     * 相对路径（如 V2/Feedback/add）拼成完整请求地址
     */
    public static String getUrl(String path) {
        return BBNetWorkHelper.getCommonBaseUrl() + path;
    }
}
