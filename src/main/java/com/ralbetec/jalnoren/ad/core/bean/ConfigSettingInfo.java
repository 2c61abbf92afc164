/*
 * Holds one configuration entry as a code and value pair, bound to the JSON keys configCode and
 * configValue through Gson's SerializedName. The static constants are code strings for specific
 * settings. Matching an entry's configCode against one of them selects that setting, and
 * configValue stays a plain string for the caller to parse.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigSettingInfo {

    public static final String ERROR_INFO_FILTERS = "ErrorInfo_Filter";
    public static final String PDD_URL = "PddUrl";
    public static final String CSJ_DISABLE_MULTI_PROCESS = "CsjDisableMultiProcess";
    public static final String BANNER_DISABLE_RETRY = "BANNER_DISABLE_RETRY";
    public static final String INTERSTITIAL_RETRY_NUMBER = "INTERSTITIAL_RETRY_NUMBER";
    public static final String BANNER_INTERVAL_BY_DISABLE_AUTOREFRESH = "BannerIntervalByDisableAutoRefresh";

    public static final String THREAD_POOL_OPTIMIZE = "ThreadPoolOptimize";

    public static final String MATERIAL_COLLECT = "MaterialCollect";
    /**
     * The annotation fixes the JSON key, so renaming the field does not change what is read or
     * written.
     */
    @SerializedName("configCode")
    private String configCode;
    @SerializedName("configValue")
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
