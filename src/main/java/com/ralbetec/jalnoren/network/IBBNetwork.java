package com.ralbetec.jalnoren.network;

import okhttp3.OkHttpClient;

/**
 * 网络库对外接口：按设置的基础地址创建 Retrofit 接口
 */
public interface IBBNetwork {

    /**
     * 用给定客户端创建接口；未设置基础地址时抛 IllegalStateException
     */
    <T> T create(Class<T> service, OkHttpClient client);
}
