/*
 * Builds one Retrofit setup for the Drive calls: an OkHttp client with 30-second connect, read and
 * write timeouts and the auth interceptor, Gson parsing, and RxJava 3 adapters so that DriveApi
 * methods return Flowable.
 */
package com.dormenix.thirdparty.googledrive.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import shared.ServerConfig;

public class DriveClient {
    /**
     * Static, but assigned by the constructor; getInstance reaches it through the holder's single
     * instance.
     */
    private static Retrofit retrofit;

    public static DriveClient getInstance() {
        return DriveServiceHolder.instance;
    }

    DriveClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor());
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ServerConfig.decodeString(""))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public DriveApi getApi() {
        // Creates a new proxy on each call, so callers can keep the returned DriveApi instead of
        // asking again.
        return retrofit.create(DriveApi.class);
    }
}
