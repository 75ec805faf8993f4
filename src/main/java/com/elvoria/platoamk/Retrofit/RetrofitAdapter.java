package com.elvoria.platoamk.Retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitAdapter {

    public static RestAdapter getRestAdapter() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(600,TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(600,TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder().
                setEndpoint(System.getProperty("platoamk.dispatch.url", "http://dispatch-api.example/api/")).
                setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL).build();
        return restAdapter;
    }

    public static RestAdapter getRestAdapter2() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(600,TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(600,TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder().
                setEndpoint(System.getProperty("platoamk.reservations.url", "http://reservations-api.example/api")).
                setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL).build();
        return restAdapter;
    }

}
