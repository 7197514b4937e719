/*
 * Holds the app's shared Retrofit setup. The constructor builds an OkHttpClient with 30-second
 * connect, write and read timeouts and the common-header interceptor, then a Retrofit with the
 * RxJava call adapter and the project's Gson converter. getInstance returns the holder's instance,
 * and create hands out API proxies, such as ClientApi, built from that single Retrofit.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.network.conver.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitServiceManager {
    //原始请求，用来设置全局属性
    private Retrofit mRetrofit;
    private final String CONTENT_TYPE = "application/json";
    //超时时间
    private final int DEFAULT_TIME_OUT = 30;
    private final int DEFAULT_READ_TIME_OUT = 30;
    private final String TAG = "RetrofitServiceManager";

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        private static RetrofitServiceManager INSTANCE = new RetrofitServiceManager();


        /**
         * Replaces the instance that every later getInstance call returns.
         */
        public static RetrofitServiceManager setINSTANCE(RetrofitServiceManager INSTANCE) {
            SingletonHolder.INSTANCE = INSTANCE;
            return INSTANCE;
        }
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public RetrofitServiceManager() {
        initOkHttpClient();
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        //公共Header
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("Accept", CONTENT_TYPE)
                .addHeaderParams("Content-Type", CONTENT_TYPE)
                .addHeaderParams("app_id", "YOUR_APP_ID")
                .build();
        builder.addInterceptor(commonInterceptor);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(" http://service.example").build();

    }

    /**
     * Each call asks Retrofit for a proxy of the given interface, all sharing one client and one
     * base URL.
     */
    public <T> T create(Class<T> key) {
        return mRetrofit.create(key);
    }
}
