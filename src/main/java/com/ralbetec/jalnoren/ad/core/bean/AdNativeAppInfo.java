/*
 * Holds descriptive metadata for a promoted app: name, developer and version, plus optional
 * permission, privacy and function-description links and permission data. The three-argument
 * constructor delegates to the six-argument one with all three links null. Name, developer and
 * version getters return an empty string in place of null. The link and permission-data getters
 * return whatever was stored, which may be null.
 */
package com.ralbetec.jalnoren.ad.core.bean;

public class AdNativeAppInfo {
    /**
     * permissionData is set by neither constructor and stays null until setPermissionData is
     * called.
     */
    private String appName, developer, version,
            permissionUrl, privacyUrl, functionDescUrl, permissionData;

    public AdNativeAppInfo(String appName, String developer, String version) {
        this(appName, developer, version, null, null, null);
    }

    public AdNativeAppInfo(String appName, String developer, String version, String permissionUrl, String privacyUrl, String functionDescUrl) {
        this.appName = appName;
        this.developer = developer;
        this.version = version;
        this.permissionUrl = permissionUrl;
        this.privacyUrl = privacyUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() {
        return appName != null ? appName : "";
    }

    public String getDeveloper() {
        return developer != null ? developer : "";
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getPermissionData() {
        return permissionData;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getVersion() {
        return version != null ? version : "";
    }

    public void setPermissionData(String permissionData) {
        this.permissionData = permissionData;
    }
}
