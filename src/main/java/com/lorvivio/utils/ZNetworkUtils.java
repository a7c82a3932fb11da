package com.lorvivio.utils;

import android.os.Handler;
import android.os.Looper;

import com.lorvivio.common.network.ApiService;
import com.lorvivio.common.network.UrlManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the backend (Gson over OkHttp). The base URL is UrlManager.Host unless
 * the system property "lorvivio.api" names another one. Callbacks are posted to the main thread.
 */
public class ZNetworkUtils {

    private static ApiService apiService;
    private static String apiBaseUrl;

    public static synchronized ApiService request() {
        // Only the constant Host is read, so UrlManager itself is not initialised here.
        String baseUrl = System.getProperty("lorvivio.api", UrlManager.Host);
        // Built again only when the base URL has changed.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }
}
