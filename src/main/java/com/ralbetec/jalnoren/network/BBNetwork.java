package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络库入口（单例）：全局基础地址与加密类型；创建的接口支持动态请求头——
 * 方法上 {@code @Headers("dynamic-header:类全名")} 的请求由该 BaseHeader 子类加密签名
 */
public class BBNetwork implements IBBNetwork {

    /** 动态请求头的名称，值为 BaseHeader 子类的全名 */
    public static final String DYNAMIC_HEADER = "dynamic-header";

    private static final BBNetwork instance = new BBNetwork();

    private volatile String baseUrl;
    private volatile EncryptTypeEnum encryptType = EncryptTypeEnum.AES;

    public static BBNetwork getInstance() {
        return instance;
    }

    public BBNetwork setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 全局加密类型（默认 AES）
     */
    public EncryptTypeEnum getEncryptTypeEnum() {
        return encryptType;
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        OkHttpClient.Builder builder = client != null ? client.newBuilder() : OkHttpClientByCloned.getBuilder();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.addInterceptor(new DynamicHeaderInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 取下 dynamic-header 头，交给它指名的 BaseHeader 生成加密请求头；该类不在本程序中时原样发出
     */
    static class DynamicHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String className = request.header(DYNAMIC_HEADER);
            if (className == null) {
                return chain.proceed(request);
            }
            request = request.newBuilder().removeHeader(DYNAMIC_HEADER).build();
            BaseHeader header;
            try {
                header = (BaseHeader) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                return chain.proceed(request);
            }
            return chain.proceed(header.getHeaderStr(request));
        }
    }
}
