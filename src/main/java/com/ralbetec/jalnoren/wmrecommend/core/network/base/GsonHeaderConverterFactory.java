/*
 * Retrofit converter factory that passes every request and response body conversion to a
 * GsonConverterFactory built from the given Gson, so bodies are read and written as JSON with that
 * instance's settings. The header class is only kept in a public field; neither conversion reads
 * it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Converts the recommend API's bodies with the given Gson; the header class names the API's request header. */
public class GsonHeaderConverterFactory extends Converter.Factory {
    /**
     * Built once in the constructor; both overrides forward their arguments to it unchanged.
     */
    private final GsonConverterFactory gsonFactory;
    public final Class<?> headerClass;

    public GsonHeaderConverterFactory(Gson gson, Class<?> headerClass) {
        this.gsonFactory = GsonConverterFactory.create(gson);
        this.headerClass = headerClass;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
