/*
 * Describes an ad failure as a strategy-level code and text plus the platform's own code and
 * message. Two flags mark render errors and show timeouts; both start false and can only be set
 * through their setters.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 广告错误：策略层错误码与平台错误码
 */
public class AdError {
    private String code;
    private String desc;
    private String platformCode;
    private String platformMSG;
    private boolean renderError;
    private boolean showTimeout;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    /**
     * Overwrites all six fields from other, including both flags. This instance keeps its identity
     * while taking on the other's state, and a null other leaves it unchanged.
     */
    public void copy(AdError other) {
        if (other == null) {
            return;
        }
        code = other.code;
        desc = other.desc;
        platformCode = other.platformCode;
        platformMSG = other.platformMSG;
        renderError = other.renderError;
        showTimeout = other.showTimeout;
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformCode() { return platformCode; }
    public String getPlatformMSG() { return platformMSG; }
    public boolean isRenderError() { return renderError; }
    public void setRenderError(boolean renderError) { this.renderError = renderError; }
    public boolean isShowTimeout() { return showTimeout; }
    public void setShowTimeout(boolean showTimeout) { this.showTimeout = showTimeout; }

    /** 一行说明（不是堆栈）：code,desc,platformCode,platformMSG */
    public String printStackTrace() {
        // Null parts print as "null", for example
        // code:3,desc:timeout,platformCode:null,platformMSG:null. The two flags are left out.
        return "code:" + code + ",desc:" + desc + ",platformCode:" + platformCode + ",platformMSG:" + platformMSG;
    }

    @Override
    public String toString() {
        return printStackTrace();
    }
}
