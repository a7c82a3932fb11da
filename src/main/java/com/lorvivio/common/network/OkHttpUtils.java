/*
 * Wraps one shared OkHttpClient for asynchronous form POSTs, query-string GETs and single-file
 * uploads, each reporting through OKHttpResult.OnResult. The public request methods differ only in
 * the integer type code they pass to post or get, and onSuccess uses that code to turn the body
 * into raw text, a whole-body Gson object, or the data field of a code/status/message JSON
 * envelope. Every failure reports status false with a null tag. Callbacks run on OkHttp's
 * dispatcher thread, not the Android main thread, so UI work inside them must be posted back.
 */
package com.lorvivio.common.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType Text = MediaType.parse("application/text; charset=utf-8");
    private static OkHttpUtils instance;

    /**
     * Only the connect timeout is set, to 15 seconds; read and write timeouts keep OkHttp's
     * builder defaults.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS).build();

    private OkHttpUtils() {
    }

    /**
     * Creates the instance on the first call and returns it afterwards, so every request shares
     * this one client and its connection pool.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Reports code -1 with no result; like the other overloads it skips a null callback and passes
     * a null tag.
     */
    private void onFail(final OKHttpResult mOKHttpResult) {
        if(mOKHttpResult != null) {
            mOKHttpResult.OnResult(false, -1, null, null);
        }
    }

    private void onFail(final OKHttpResult mOKHttpResult, String error) {
        if(mOKHttpResult != null) {
            mOKHttpResult.OnResult(false, -1, error, null);
        }
    }

    /**
     * Used when the envelope code is neither 0 nor 200; the raw body text goes in as the error
     * object.
     */
    private void onFail(final OKHttpResult mOKHttpResult, int statusCode, String error) {
        if(mOKHttpResult != null) {
            mOKHttpResult.OnResult(false, statusCode, error, null);
        }
    }

    /**
     * The HTTP status of the response is never checked here, so an error page's body goes through
     * the same steps; with type 4 it even comes back as a success.
     */
    private void onSuccess(OKHttpResult mOKHttpResult, Response response, Object tag, Type typeOfT, int type) {
        // With no one to notify the body is never read, so the response is closed to release its
        // connection.
        if(mOKHttpResult == null) {
            response.close();
            return;
        }
        try {
            // string() buffers the whole body and closes it, so every branch below works from this
            // single string.
            String result = response.body().string();
            if(type == 4) {
                mOKHttpResult.OnResult(true, 0, result, tag);
                return;
            } else if(type == 5) {
                Gson mGson = new Gson();
                mOKHttpResult.OnResult(true, 0, mGson.fromJson(result, typeOfT), tag);
                return;
            }

            // A body that is not a JSON object throws here and ends in the catch as
            // OnResult(false, -1, null, null).
            JSONObject resultJSONObject = new JSONObject(result);
            int code = 0;
            int status = 0;
            String message = "";
            try {
                // optInt falls back to 0 for a missing or non-numeric key, so a body with no code
                // field passes the check below as code 0.
                code = resultJSONObject.optInt("code");
                status = resultJSONObject.optInt("status");
                message = resultJSONObject.optString("message");
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            // A nonzero status sends an extra callback and processing continues, so the same
            // callback can fire twice: with type 1, {"status":3,"code":200,"data":{...}} gives
            // OnResult(true, 3, null, tag) then OnResult(true, 0, parsed, tag).
            if(status != 0) {
                mOKHttpResult.OnResult(true, status, null, tag);
            }
            // Only 0 and 200 count as success; {"code":401,...} ends as OnResult(false, 401,
            // fullBodyText, null).
            if(code == 0 || code == 200) {
            } else {
                onFail(mOKHttpResult, code, result);
                return;
            }
            switch (type) {
                // Returns the untouched body with the envelope code, which here is 0 or 200.
                case 0: {//string
                    mOKHttpResult.OnResult(true, code, result, tag);
                    return;
                }
                case 1: {//object
                    Gson mGson = new Gson();
                    // getJSONObject throws when data is missing, null or not an object, landing in
                    // the catch as a -1 failure; on success the reported code is 0 whatever the
                    // envelope held.
                    mOKHttpResult.OnResult(true, 0, mGson.fromJson(resultJSONObject.getJSONObject("data").toString(), typeOfT), tag);
                    return;
                }
                case 2: {//list
                    Gson mGson = new Gson();
                    // Same as type 1, but data must be a JSON array and typeOfT a list type, such
                    // as new TypeToken<List<X>>(){}.getType().
                    mOKHttpResult.OnResult(true, 0, mGson.fromJson(resultJSONObject.getJSONArray("data").toString(), typeOfT), tag);
                    return;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error reports code -1 with null result and tag.
            onFail(mOKHttpResult);
        }
    }

    /**
     * Each value becomes text through + "", so 5 becomes "5" and a null value the text "null"; a
     * null map sends an empty form. The call is enqueued and this returns at once, and timeouts or
     * lost connections reach onFail as code -1.
     */
    private void post(@NonNull String url, @Nullable final HashMap<String, Object> params, final Type typeOfT, final OKHttpResult mOKHttpResult, final Object tag, final int type) {
        //添加请求参数
        FormBody.Builder builder = new FormBody.Builder();
        if(params != null) {
            for(String key : params.keySet()) {
                builder.add(key, params.get(key) + "");
            }
        }
        FormBody body = builder.build();

        Request request = new Request.Builder().post(body).url(url).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                onFail(mOKHttpResult);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                onSuccess(mOKHttpResult, response, tag, typeOfT, type);
            }
        });
    }

    /**
     * Type 0: raw body after the envelope check, with code 0 or 200.
     */
    public void postRequestString(@NonNull String url, @Nullable HashMap<String, Object> params, Object tag, final OKHttpResult mOKHttpResult) {
        post(url, params, null, mOKHttpResult, tag, 0);
    }

    /**
     * Type 1: the envelope's data object parsed into typeOfT.
     */
    public void postRequestData(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, Object tag, final OKHttpResult mOKHttpResult) {
        post(url, params, typeOfT, mOKHttpResult, tag, 1);
    }

    /**
     * Type 5: the whole body parsed into typeOfT, with no envelope or code check.
     */
    public void postRequestDataOnly(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, Object tag, final OKHttpResult mOKHttpResult) {
        post(url, params, typeOfT, mOKHttpResult, tag, 5);
    }

    /**
     * Type 2: the envelope's data array parsed into typeOfT, which must be a list type.
     */
    public void postRequestListData(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, Object tag, final OKHttpResult mOKHttpResult) {
        post(url, params, typeOfT, mOKHttpResult, tag, 2);
    }

    private void get(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, final Object tag, final OKHttpResult mOKHttpResult, final int type) {
        Request.Builder mRequest = new Request.Builder();
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, and
        // newBuilder then throws NullPointerException on the caller's thread before any request
        // starts.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
        if(params != null) {
            for(String key : params.keySet()) {
                // Values are encoded as query parameters, so {"page": 2} on .../list requests
                // .../list?page=2.
                httpUrlBuilder.addQueryParameter(key, params.get(key) + "");
            }
        }
        mRequest.url(httpUrlBuilder.build());

        Request request = mRequest.addHeader("token", "").build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                onFail(mOKHttpResult);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                onSuccess(mOKHttpResult, response, tag, typeOfT, type);
            }
        });
    }

    public void getRequestString(@NonNull String url, @Nullable HashMap<String, Object> params, Object tag, final OKHttpResult mOKHttpResult) {
        get(url, params, null, tag, mOKHttpResult, 0);
    }

    /**
     * Type 4: the raw body returns as a success with code 0, with no JSON parsing or code check,
     * so it suits responses without the envelope.
     */
    public void getRequestStringOut(@NonNull String url, @Nullable HashMap<String, Object> params, Object tag, final OKHttpResult mOKHttpResult) {
        get(url, params, null, tag, mOKHttpResult, 4);
    }

    public void getRequestData(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, Object tag, final OKHttpResult mOKHttpResult) {
        get(url, params, typeOfT, tag, mOKHttpResult, 1);
    }

    public void getRequestListData(@NonNull String url, @Nullable HashMap<String, Object> params, final Type typeOfT, Object tag, final OKHttpResult mOKHttpResult) {
        get(url, params, typeOfT, tag, mOKHttpResult, 2);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String url, String filePath, final Object tag, final OKHttpResult httpResult) {
        // Sends one multipart part named file, carrying the file's own name; the file content is
        // read from disk when the request body is written, not here.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", new File(filePath).getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                .build();

        Request request = new Request.Builder().url(url).post(requestBody)
                .addHeader("Content-Type", "multipart/form-data")

                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Unlike onFail, httpResult is called without a null check, so it must be
                // non-null; the tag is null on failure.
                httpResult.OnResult(false, -1, null, null);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The raw body returns as a success with code 0, whatever the HTTP status or
                // content.
                String string = response.body().string();
                httpResult.OnResult(true, 0, string, tag);
            }

        });
    }

}
