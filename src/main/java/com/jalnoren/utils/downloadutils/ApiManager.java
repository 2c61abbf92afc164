/*
 * Returns endpoint addresses for account sync, the common server, H5 agreement pages and the
 * Talk2Kiki video server. Most are fixed strings, while the common-server ones follow whatever
 * BBNetWorkHelper.getCommonBaseUrl() returns.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.base.net.domain.Talk2KikiVideoDomain;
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
        // path is appended with no separator, so it has to match how the base ends.
        // getSetFeedBackUrl() equals getCommonUrl("V2/Feedback/add").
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

    /** 会员自动续费协议页 */
    public static String getVipAutoPayAgreementH5Url() {
        return "https://h5.kidsapp.example/vip/autopay_agreement.html";
    }

    /** 会员服务协议页 */
    public static String getVipH5Url() {
        return "https://h5.kidsapp.example/vip/agreement.html";
    }

    /** 会员权益说明页 */
    public static String getVipDetailH5Url() {
        return "https://h5.kidsapp.example/vip/detail.html";
    }

    /** Talk2Kiki 视频服务器（路径以 / 开头拼在其后） */
    public static String getTalk2KikiVideoDomain() {
        // A new Talk2KikiVideoDomain is created on each call.
        return new Talk2KikiVideoDomain().getUrl();
    }
}
