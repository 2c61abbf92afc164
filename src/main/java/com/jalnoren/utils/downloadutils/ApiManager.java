package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 各业务接口地址
 */
public class ApiManager {

    /** 账号同步服务器 */
    public static String getAccountSyncBaseUrl() {
        return "https://account-sync.example/";
    }

    /** 通用服务器上的接口地址 */
    public static String getCommonUrl(String path) {
        return BBNetWorkHelper.getCommonBaseUrl() + path;
    }

    /** 意见反馈提交地址 */
    public static String getSetFeedBackUrl() {
        return BBNetWorkHelper.getCommonBaseUrl() + "V2/Feedback/add";
    }

    /** 退款说明页 */
    public static String getRefundDomain() {
        return "https://h5.kidsapp.example/refund/index.html";
    }
}
