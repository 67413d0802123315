/*
 * Builds one shared OkHttp client with a logging interceptor and 8-second read, write and connect
 * timeouts, alongside a main-looper Handler and a pending list.
 */
package net.jalvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.LogInterceptor;
import okhttp3.OkHttpClient;

public class NetClient {

    public OkHttpClient httpClient;
    public List pending = new ArrayList();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        LogInterceptor headerInter = new LogInterceptor("OK_LOG");
        builder.addInterceptor(headerInter);
        long TIMEOUT = 8000;
        builder.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        httpClient = builder.build();
    }

    public abstract static class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed; class initialization makes that happen
         * once, even across threads.
         */
        public static NetClient instance = new NetClient();
    }
}
