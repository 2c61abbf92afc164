/*
 * Builds one BBDomain for the web-box page, holding a development, test, pre-release and release
 * address. Each address comes in two variants, and AppEnvUtils.isFboxEnabled chooses between them
 * when the object is created. The domain is locked in the constructor and then read through
 * getUrl.
 */
package com.jalnoren.base.net.domain;

import com.jalnoren.utils.AppEnvUtils;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * Description：WebBox域名配置
 */
public class WebBoxDomainConfig {
    
    /**
     * Each instance builds its own domain. The flag is read once per address at construction, so a
     * flag that changes afterwards does not change the addresses of an existing instance.
     */
    private final BBDomain domain = new BBDomain.Builder()
            .setTitle("网页巴士车盒子")
            .setDevDomain(AppEnvUtils.isFboxEnabled() ? "https://fbox.test.webbox.example/" : "https://h5.dev.webapp.example/webbox_react/#/android_5")//开发域名
            .setDebugDomain(AppEnvUtils.isFboxEnabled() ? "https://fbox.test.webbox.example/" : "https://h5.beta.webapp.example/webbox_react/#/android_5")//测试域名
            .setPreDomain(!AppEnvUtils.isFboxEnabled() ? "https://h5.sim.webapp.example/webbox_react/#/android_5" : "https://fbox.test.webbox.example/")//预发域名
            .setReleaseDomain(AppEnvUtils.isFboxEnabled() ? "https://fbox.webbox.example/" : "https://cdnjs.webapp.example/webbox_react/#/android_5")//正式域名
            .build();
    
    public WebBoxDomainConfig() {
        // lock runs after the field initializer, because Java builds instance fields before the
        // constructor body runs.
        domain.lock();
    }
    
    public String getUrl() {
        // Returns an empty string if there is no domain; otherwise the BBDomain itself picks which
        // address to return.
        if (domain == null) {
            return "";
        }
        return domain.getUrl();
    }
}
