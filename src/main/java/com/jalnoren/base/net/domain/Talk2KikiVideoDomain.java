/*
 * Builds the video API domain once in the constructor with one URL per build environment, locks
 * it, and returns the URL that BBDomain reports.
 */
package com.jalnoren.base.net.domain;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

public class Talk2KikiVideoDomain {
    private final BBDomain bbDomain;

    public Talk2KikiVideoDomain() {
        bbDomain = new BBDomain.Builder()
                .setTitle("奇妙屋视频MV")
                .setDevDomain("https://videoapi.dev.example")
                .setDebugDomain("http://videoapi.dev.example")
                .setPreDomain("https://videoapi.staging.example")
                .setReleaseDomain("https://videoapi.example")
                .build();
        bbDomain.lock();
    }

    public String getUrl() {
        if (bbDomain == null) {
            return "";
        }
        return bbDomain.getUrl();
    }
}
