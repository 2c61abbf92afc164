/*
 * Builds Retrofit service interfaces for the media data server. Each create call asks
 * NetworkManager for a Retrofit on the video domain from ApiManager.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 媒体数据（视频专辑）服务器的接口
 */
public class MediaDataApiManager {

    private static final MediaDataApiManager instance = new MediaDataApiManager();

    public static MediaDataApiManager getInstance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Retrofit requires a base address that ends in a slash, so one is appended to the domain.
        return NetworkManager.getInstance().getRetrofit(ApiManager.getTalk2KikiVideoDomain() + "/").create(service);
    }
}
