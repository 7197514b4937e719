/*
 * Retrofit service interface obtained through RetrofitServiceManager.create. Each method sends one
 * request to a path under the base URL and returns an RxJava Observable of BaseResult, which the
 * Gson converter builds from the response body. The path is inserted with encoded=true, so a
 * suffix such as a/b keeps its slash instead of becoming %2F.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.data.romte.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Api接口，annotation处设置请求的方式，接口地址
 * Header处设置 request_time、token、uid等参数
 */
public interface ClientApi {
    /**
     * Sends request_time, token and uid as headers, with request_time written as the decimal text
     * of the long.
     */
    @GET("{suffix_Url}")
    Observable<BaseResult> get(@Path(value = "suffix_Url", encoded = true) String suffixUrl,
                               @Header("request_time") long request_time,
                               @Header("token") String token,
                               @Header("uid") String uid);

    @GET("{suffix_Url}")
    Observable<BaseResult> get(@Path(value = "suffix_Url", encoded = true) String suffixUrl,
                               @Header("token") String token);

    @GET("{suffix_Url}")
    Observable<BaseResult> get(@Path(value = "suffix_Url", encoded = true) String suffixUrl);

    /**
     * Query values are appended with encoded=true, so they must already be URL-encoded; a raw
     * space or & would corrupt the query.
     */
    @GET("{suffix_Url}")
    Observable<BaseResult> get(@Path(value = "suffix_Url", encoded = true) String suffixUrl,
                               @QueryMap(encoded = true) Map<String, String> params);

    @POST("{suffix_Url}")
    Observable<BaseResult> post(@Path(value = "suffix_Url", encoded = true) String suffixUrl,
                                @Header("request_time") long request_time,
                                @Header("token") String token, @Header("uid") String uid, @Body RequestBody body);

    /**
     * The token-only POST, used by both RepositoryUtils post variants: one with an encrypted JSON
     * body and one with an empty body.
     */
    @POST("{suffix_Url}")
    Observable<BaseResult> post(@Path(value = "suffix_Url", encoded = true) String suffixUrl, @Header("token") String token,
                                @Body RequestBody body);

    @POST("{suffix_Url}")
    Observable<BaseResult> post(@Path(value = "suffix_Url", encoded = true) String suffixUrl, @Body RequestBody requestBody);

}
