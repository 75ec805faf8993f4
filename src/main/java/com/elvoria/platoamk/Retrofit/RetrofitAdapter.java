/*
 * Builds Retrofit 1 RestAdapters for two back-end endpoints, each read from a system property with
 * a fallback URL. Both run over an OkHttp client with long timeouts, with logging tied to whether
 * the build is debuggable.
 */
package com.elvoria.platoamk.Retrofit;

import com.squareup.okhttp.OkHttpClient;

import android.content.pm.ApplicationInfo;

import com.elvoria.platoamk.Class.MyApplication;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitAdapter {

    /** Requests and replies, with their tokens and personal data, are logged by debuggable builds alone. */
    private static RestAdapter.LogLevel logLevel() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, so MyApplication.getInstance()
        // must already be set before any adapter is built.
        boolean debuggable = (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE;
    }

    public static RestAdapter getRestAdapter() {
        // A new client and adapter are made on every call and nothing is cached, so a caller that
        // wants to reuse connections must keep the returned adapter.
        OkHttpClient okHttpClient = new OkHttpClient();
        // 600 seconds is ten minutes for each of read, connect and write.
        okHttpClient.setReadTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(600,TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(600,TimeUnit.SECONDS);
        return new RestAdapter.Builder().
                setEndpoint(System.getProperty("platoamk.dispatch.url", "http://dispatch-api.example/api/")).
                setClient(new OkClient(okHttpClient))
                .setLogLevel(logLevel()).build();
    }

    public static RestAdapter getReservationsRestAdapter() {
        // Same client settings as getRestAdapter; only the property name and fallback endpoint
        // differ.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(600,TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(600,TimeUnit.SECONDS);
        return new RestAdapter.Builder().
                setEndpoint(System.getProperty("platoamk.reservations.url", "http://reservations-api.example/api")).
                setClient(new OkClient(okHttpClient))
                .setLogLevel(logLevel()).build();
    }

}
