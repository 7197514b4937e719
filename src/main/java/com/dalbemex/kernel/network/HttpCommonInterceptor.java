/*
 * OkHttp interceptor that stamps a fixed set of headers onto every request and logs each response.
 * Headers are collected through the nested Builder, which fills the interceptor's map before
 * RetrofitServiceManager adds it to the shared client. After the call it buffers the body, tries
 * to AES-decrypt the result field when code is 0, and writes the URL, status, timing, raw body and
 * decrypted text to the verbose log. The original response is returned, and reading from a clone
 * of the buffer leaves the body intact for Retrofit to parse.
 */
package com.dalbemex.kernel.network;

import android.util.Log;

import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 拦截器，添加请求行为
 */
public class HttpCommonInterceptor implements Interceptor {
    /**
     * Maps header name to value. It is filled only through Builder, before the interceptor handles
     * any request.
     */
    private Map<String, String> mHeaderParamsMap = new HashMap<>();
    private final Charset UTF8 = Charset.forName("UTF-8");
    private final static int TOKEN_INVALID = -7;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("interceptor", "add common params");
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.method(originalRequest.method(),originalRequest.body());
        //添加公共参数,添加到header中
        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> params : mHeaderParamsMap.entrySet()) {
                // header() replaces rather than appends, so a per-call header with the same name
                // is overwritten by the shared value.
                requestBuilder.header(params.getKey(), params.getValue());
            }
        }
        // Measures only the downstream chain, meaning later interceptors plus the network round
        // trip, converted to milliseconds.
        long t1 = System.nanoTime();
        Response response = chain.proceed(requestBuilder.build());
        long t2 = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(t2 - t1);
        ResponseBody responseBody = response.body();
        String rspBody = null;
        if (HttpHeaders.hasBody(response)) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // UTF-8 is the fallback when the content type names no charset or an unsupported one.
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Read response body to string.
            rspBody = buffer.clone().readString(charset);
            // Stays empty when the body is not JSON, lacks code or result, or has a nonzero code.
            // Any parse or decrypt failure is swallowed, so logging can never fail the request.
            String decryptResult = "";
            try {
                JSONObject jsonObject = new JSONObject(rspBody);
                int code = jsonObject.getInt("code");
                String encryptResult = jsonObject.getString("result");
                if (code == 0) {
                    decryptResult = EncryptUtils.aesDecrypt(encryptResult);
                }
            } catch (Exception e) {

            }

            LogUtils.v("interceptor", "\n" +
                    "code:\n" + response.code() + "\n" +
                    "url:\n" + response.request().url() + "\n" +
                    "message:\n" + response.message() + "\n" +
                    "tookMs:\n" + tookMs + "\n" +
                    "body:\n" + rspBody
                        +"\n"+
                        "decryptResult:\n"+ decryptResult
            );
        }

        return response;
    }


    /**
     * Collects header pairs into one new interceptor. The numeric overloads store String.valueOf,
     * so 30 becomes "30" and 1.5f becomes "1.5".
     */
    public static class Builder implements Interceptor {
        HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            // Stored in a map, so calling again with the same key keeps only the last value.
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        /**
         * Returns the same instance every time, so an addHeaderParams call after build() still
         * changes an interceptor already in use.
         */
        public HttpCommonInterceptor build() {
            return mHttpCommonInterceptor;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return null;
        }
    }
}
