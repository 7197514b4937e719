/*
 * Turns API calls into RxJava streams and runs multipart image uploads. post and get build a
 * ClientApi from the shared RetrofitServiceManager and attach the stored token header. They then
 * pass the resulting Observable of BaseResult through extractData, which maps the status and the
 * encrypt field into a typed value or a typed error. Work runs on the io scheduler, and results
 * arrive on the Android main thread. The upload methods bypass Retrofit, create a fresh
 * OkHttpClient per call, and report through an OkHttp Callback or an UploadFileListener.
 */
package com.dalbemex.kernel.network;

import android.text.TextUtils;

import com.dalbemex.kernel.data.local.BodyEntity;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.JsonUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求流程：
 * <p>
 * 加密->请求->是否请求成功->NetworkConnectionException
 * 请求成功：
 * 根据STATUS_CODE判断是否请求正确->正确不异常否则->ResponseException
 * 正确：
 * 是否有加密->无：返回状态为正确的baseResult
 * 有：
 * 解密->解密是否异常->JsonParserException
 * 否：返回解密后解析出的对象
 */
public class RepositoryUtils {
    private static final String TAG = "RepositoryUtils";

    /**
     * 描述：加密发送请求接口
     */
    public static <T> Observable<T> post(String postUrl,
                                         Object requestBean,
                                         final Class<T> classType) {
        // The bean is serialized to JSON and AES-encrypted, and the ciphertext is set as the value
        // of a BodyEntity, which is serialized again. The server therefore receives the JSON form
        // of that wrapper, not the bean's own fields.
        ClientApi clientApi = RetrofitServiceManager.getInstance().create(ClientApi.class);
        String requestJsonStr = JsonUtils.beanToJson(requestBean);
        String encryString = EncryptUtils.aESEncrypt(requestJsonStr);
        BodyEntity bodyEntity = new BodyEntity();
        bodyEntity.setValue(encryString);
        requestJsonStr = JsonUtils.beanToJson(bodyEntity);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestJsonStr);
        // The token is read from UserPreferences when post is called, not when the Observable is
        // later subscribed.
        Observable<BaseResult> observable = clientApi.post(postUrl, UserPreferences.getToken(), requestBody);
        // subscribeOn(io) keeps the HTTP call off the main thread, and observeOn(mainThread)
        // delivers the value or error where the UI may be touched.
        return extractData(observable, classType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 描述：不加密请求接口
     */
    public static <T> Observable<T> post(String postUrl, final Class<T> classType) {

        ClientApi clientApi = RetrofitServiceManager.getInstance().create(ClientApi.class);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Sends an empty body typed as JSON; only the path and the token header carry information.
        RequestBody requestBody = RequestBody.create(mediaType, "");
        Observable<BaseResult> observable = clientApi.post(postUrl, UserPreferences.getToken(), requestBody);
        return extractData(observable, classType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> get(String postUrl, final Class<T> classType) {
        ClientApi clientApi = RetrofitServiceManager.getInstance().create(ClientApi.class);
        // Carries only the token header and no query map, so any parameters must already be part
        // of postUrl.
        Observable<BaseResult> observable = clientApi.get(postUrl, UserPreferences.getToken());
        return extractData(observable, classType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> extractData(Observable<BaseResult> observable,
                                                 final Class<T> classtype) {
        // Resolves each BaseResult in turn. A null becomes NetworkConnectionException, and a
        // nonzero status becomes ResponseException. For status 0, an empty encrypt field emits the
        // BaseResult itself through an unchecked cast, so with classType User the subscriber still
        // receives a BaseResult. Otherwise the decrypted text is parsed by Gson into classType.
        return observable.flatMap(baseResult -> {
            if (baseResult == null) {
                return Observable.error(new NetworkConnectionException());
            } else if (baseResult.getStatus() == ResponseException.STATUS_CODE_SUCCESS) {
                baseResult.getMsg();
                String encrypt = baseResult.getEncrypt();
                if (TextUtils.isEmpty(encrypt)) {
                    return Observable.just((T) baseResult);
                } else {
                    String jsonstring = encrypt;
                    // Only exceptions raised inside the try (the trim or the Gson parse) become
                    // JsonParserException. Anything thrown by the decrypt call itself is not
                    // converted to that type.
                    jsonstring = EncryptUtils.aesDecrypt(jsonstring);
                    try {
                        Gson gson = new Gson();
                        T t = gson.fromJson(jsonstring.trim(), classtype);
                        return Observable.just(t);
                    } catch (Exception e) {
                        return Observable.error(new JsonParserException(baseResult));
                    }
                }
            } else {
                return Observable.error(new ResponseException(baseResult));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> extractNotEncryData(Observable<BaseResult> observable,
                                                         final Class<T> classtype) {
        // Uses the same branching as extractData, but parses encrypt directly as plain JSON, and a
        // parse failure is not wrapped in JsonParserException.
        return observable.flatMap(baseResult -> {
            if (baseResult == null) {
                return Observable.error(new NetworkConnectionException());
            } else if (baseResult.getStatus() == ResponseException.STATUS_CODE_SUCCESS) {
                String encrypt = baseResult.getEncrypt();
                if (TextUtils.isEmpty(encrypt)) {
                    return Observable.just((T) baseResult);
                } else {
                    String jsonstring = encrypt;
                    Gson gson = new Gson();
                    T t = gson.fromJson(jsonstring.trim(), classtype);
                    return Observable.just(t);
                }
            } else {
                return Observable.error(new ResponseException(baseResult));
            }
        });
    }

    /**
     * 以下为上传文件相关；
     */


    public final static String POST_FILE_TO_SERVER = "http://service.example/api/common/file/upload/image";

    //upload file to server
    public static void aSyncUploadFile2Server(final File outputPath, final Callback callback) {
        // The new thread only builds and enqueues the request. OkHttp then runs the call on its
        // own dispatcher, and the callback fires there, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sYncPostFileData(POST_FILE_TO_SERVER, outputPath, callback);
            }
        }).start();
    }

    /**
     * Returns as soon as the request is enqueued; the outcome reaches callback on an OkHttp
     * thread.
     */
    public static void sYncPostFileData(String url, File file, Callback callback) {
        // A new client per upload, so the shared client's 30-second timeouts and common headers
        // such as app_id do not apply here.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a null file no part is added, and OkHttp's MultipartBody build() throws
        // IllegalStateException for a body with no parts.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), body);
        }

        RequestBody requestBody = builder.build();
        Request request = new Request
                .Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }


    /**
     * Same flow as the other listener overload, but posts to a URL the caller chooses instead of
     * POST_FILE_TO_SERVER.
     */
    public static void aSyncUploadFile2Server(final String url, final File file, final UploadFileListener uploadFileListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sYncPostFileData(url, file, uploadFileListener);
            }
        }).start();
    }

    //upload file to server
    public static void aSyncUploadFile2Server(final File outputPath, final UploadFileListener uploadFileListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sYncPostFileData(POST_FILE_TO_SERVER, outputPath, uploadFileListener);
            }
        }).start();
    }

    public static void sYncPostFileData(String url, File file, final UploadFileListener uploadFileListener) {
        // uploadFileStart runs on the calling thread before the request is built, and every later
        // callback runs on OkHttp's callback thread. Every call on the listener checks for null,
        // so a null listener is allowed.
        if (uploadFileListener != null) uploadFileListener.uploadFileStart();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), body);
        }

        RequestBody requestBody = builder.build();
        Request request = new Request
                .Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as timeouts or no connection reach the listener as
                // uploadFileException.
                if (uploadFileListener != null) uploadFileListener.uploadFileException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string outside the try, so an IOException here is
                // thrown out of onResponse instead of reaching the listener.
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        BaseResult baseResult = new Gson().fromJson(result.trim(), BaseResult.class);
                        baseResult.getMsg();
                        //status = 0,表示成功,获取url
                        if (baseResult.getStatus() == ResponseException.STATUS_CODE_SUCCESS) {
                            String encrypt = baseResult.getEncrypt();

                            // Status 0 with an empty encrypt field still goes to uploadFileError,
                            // because no UploadFileResponse can be built without a payload.
                            if (TextUtils.isEmpty(encrypt)) {
                                if (uploadFileListener != null)
                                    uploadFileListener.uploadFileError(baseResult);
                            } else {
                                String jsonstring = encrypt;
                                jsonstring = EncryptUtils.aesDecrypt(jsonstring);
                                // The decrypted text is parsed as UploadFileResponse, and a
                                // failure here reports the BaseResult as an error rather than an
                                // exception.
                                try {
                                    Gson gson = new Gson();
                                    UploadFileResponse uploadFileResponse = gson.fromJson(jsonstring.trim(), UploadFileResponse.class);
                                    if (uploadFileListener != null)
                                        uploadFileListener.uploadFileSucc(uploadFileResponse);
                                } catch (Exception e) {
                                    if (uploadFileListener != null)
                                        uploadFileListener.uploadFileError(baseResult);
                                }
                            }

                        } else {
                            if (uploadFileListener != null)
                                uploadFileListener.uploadFileError(baseResult);
                        }
                    } catch (Exception e) {
                        // Unparseable outer JSON, or any other exception in this block, is
                        // reported through uploadFileException.
                        if (uploadFileListener != null) uploadFileListener.uploadFileException(e);

                    }
                } else {
                    // An empty body is reported as an error carrying a new BaseResult rather than
                    // as an exception.
                    if (uploadFileListener != null) uploadFileListener.uploadFileError(new BaseResult());
                }
            }
        });
    }

}
