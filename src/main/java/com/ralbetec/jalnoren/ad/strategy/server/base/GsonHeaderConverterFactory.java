/*
 * Retrofit converter factory that claims only methods whose @Headers values contain the fully
 * qualified name of the class given at creation. For those methods it returns Gson-based request
 * and response converters built from a TypeAdapter for the declared type. For every other method
 * it returns null, so Retrofit falls through to the next registered factory. Matching is a plain
 * substring test: with class com.a.Foo, a header containing com.a.Foo matches, and so does one
 * containing com.a.FooBar.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 通过创建指定头解析器
 */
public final class GsonHeaderConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonHeaderConverterFactory create(Class<?> headerClazz) {
        return create(new Gson(), headerClazz);
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonHeaderConverterFactory create(Gson gson, Class<?> headerClazz) {
        return new GsonHeaderConverterFactory(gson, headerClazz);
    }

    private final String className;
    private final Gson gson;

    private GsonHeaderConverterFactory(Gson gson, Class<?> headerClazz) {
        this.gson = gson;
        // Only the class name is kept. A null class throws here.
        this.className = headerClazz.getName();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are matched against the method annotations. The first header that matches
        // decides, and the rest are not examined.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) (annotation)).value();
                for (String header : headers) {
                    if (header.contains(className)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new GsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Null tells Retrofit that this factory does not handle the type.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) (annotation)).value();
                for (String header : headers) {
                    if (header.contains(className)) {
                        // Response matching uses the same substring rule, applied to the method's
                        // annotations.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new GsonResponseBodyConverter<>(adapter);
                    }
                }
            }
        }
        return null;
    }
}
