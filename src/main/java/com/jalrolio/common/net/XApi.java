/*
 * get caches one Retrofit per base URL, so services for the same URL share it and its client. Each
 * new URL gets its own OkHttp client with 10-second connect and read timeouts.
 */
package com.jalrolio.common.net;

import com.jalrolio.common.constants.Constants;
import com.jalrolio.common.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services: Gson bodies, RxJava 2 calls, and the stored token sent with every
 * request.
 */
public class XApi {

    private static XApi instance;

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /**
     * Only the Retrofit is cached; create builds a new service proxy on each call.
     */
    public <S> S get(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Read on every request rather than when the client is built, so a token saved
                    // or removed later takes effect at once; when none is stored, no header is
                    // sent.
                    String token = SPUtils.getInstance().getString(Constants.TOKEN_KEY, null);
                    if (token != null) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
    }
}
