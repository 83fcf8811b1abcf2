package com.selvirio.crosspromotion.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.dalvefen.free.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    /**
     * Built from the shared builder before the logging interceptor is added, so it has no logging.
     * A release build's service uses it.
     */
    private static Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(Config.BASEURL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    /**
     * addInterceptor changes the shared builder, so any client built from it afterwards logs full
     * request and response bodies, the ApiKey header included: only a debug build's service uses it.
     */
    private static Retrofit RETROFITDEBUG = new Retrofit.Builder()
            .baseUrl(Config.BASEURL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)).build())
            .build();


    /**
     * Created once when the class loads and shared by every caller.
     */
    private static Services.CrossPromotion crossPromotion = (BuildConfig.DEBUG ? RETROFITDEBUG : RETROFIT).create(Services.CrossPromotion.class);

    public static Services.CrossPromotion crossPromotion() {
        return crossPromotion;
    }

}
