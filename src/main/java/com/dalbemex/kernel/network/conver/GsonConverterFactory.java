/*
 * Gives Retrofit a converter that parses a JSON response body into whatever type the service
 * method declares, using one Gson instance per factory. The type adapter is looked up once for
 * each declared type, and every body is read as a character stream.
 */
package com.dalbemex.kernel.network.conver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：把响应体解析为接口声明的类型（请求体为 RequestBody，由 Retrofit 自带转换处理）
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                return adapter.fromJson(value.charStream());
            } finally {
                // Closing in finally releases the body even when parsing throws partway.
                value.close();
            }
        };
    }
}
