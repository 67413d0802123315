/*
 * Builds Retrofit service proxies that share one Gson, set up to parse every HttpResponse envelope
 * with HttpResponseDeserializer. Each execute call creates a fresh OkHttpClient and Retrofit for
 * the given base URL, so settings apply per returned service object. Requests pass through the
 * header interceptor and then the debug-server rewrite before leaving. They bypass any system
 * proxy, and their callbacks are delivered on the main thread.
 */
package api.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.logging.HttpLoggingInterceptor;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import ad.net.NetHeaderInterceptor;
import app.ad.action.SpHelper;

import retrofit2.Retrofit;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * http 请求客户端。
 */
public class HttpClient {

    /**
     * Holds the shared instance; the JVM creates it once, when Holder is first initialized, with
     * no explicit locking needed.
     */
    public static abstract class Holder {
        public static final HttpClient INSTANCE = new HttpClient();
    }


    /**
     * Shared by every service that execute builds, so all of them parse HttpResponse (and its
     * subclasses) through the deserializer registered here.
     */
    public Gson gson;

    public HttpClient() {
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(HttpResponse.class, new HttpResponseDeserializer())
                .create();
    }

    /**
     * Returns an implementation of the Retrofit interface clazz against the base URL url; Retrofit
     * rejects a base URL whose path doesn't end in a slash.
     */
    public <T> T execute(String url, Class<T> clazz) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        // Callbacks touch the pages' views: they run on the main thread.
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//日志类型
        // Application interceptors run in the order added, so NetHeaderInterceptor sees the
        // request before the host rewrite; connect, write and read each time out after 20 seconds.
        OkHttpClient.Builder client=new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new NetHeaderInterceptor())
                    .addInterceptor(chain -> chain.proceed(toDebugServer(chain.request())));

        // Connects directly even when the device has a proxy configured.
        client.proxy(Proxy.NO_PROXY);
        builder.client(client.build());
        return builder.build().create(clazz);
    }

    /**
     * The SDK's debug setting (a server URL in its prefs, e.g. a loopback one) takes each request
     * to that server instead of the base URL's host.
     */
    public static Request toDebugServer(Request request) {
        // Without an SDK context the prefs aren't read and the request passes unchanged.
        Context context = SpeechVoiceSdk.getAdManger().getContext();
        String base = context == null ? null : SpHelper.getPrefs().getString("key_debug_server_url", null);
        // HttpUrl.parse yields null for a value it can't parse, so a malformed setting also leaves
        // the request alone.
        HttpUrl server = base == null ? null : HttpUrl.parse(base);
        if (server == null) {
            return request;
        }
        // Only scheme, host and port change; path, query and headers stay. server.port() gives the
        // scheme's default when the setting names none, so an http setting without a port sends to
        // port 80.
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
    }

    /**
     * Registered as a hierarchy adapter, so it also handles subclasses of HttpResponse.
     */
    public static class HttpResponseDeserializer implements JsonDeserializer<HttpResponse<?>> {

        @Override
        public HttpResponse<?> deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
            HttpResponse result = new HttpResponse<>();
            JsonObject jsonRoot = json.getAsJsonObject();
            // code must be a number or numeric string and msg a JSON primitive; getAsInt and
            // getAsString throw for other shapes.
            result.setCode(jsonRoot.get("code").getAsInt());
            result.setMsg(jsonRoot.get("msg").getAsString());
            JsonElement data = jsonRoot.get("data");
            String s = data.toString();
            // data is read only for code 200, as the call's declared type, or as RetryInstallResult
            // where it declares Object (then an empty array becomes an empty RetryInstallResult).
            // For other codes data stays unset.
            Type dataType = typeofT instanceof ParameterizedType ? ((ParameterizedType) typeofT).getActualTypeArguments()[0] : Object.class;
            // Example: code 200 with data [] gives an empty RetryInstallResult for a raw
            // HttpResponse or HttpResponse<Object>, while the same reply for HttpResponse<Foo>
            // leaves data unset.
            if (result.getCode() == 200) {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals("[]", s)) {
                    result.setData(context.deserialize(jsonRoot.get("data"), dataType == Object.class ? RetryInstallResult.class : dataType));
                } else if (dataType == Object.class) {
                    result.setData(new RetryInstallResult());
                }
            }
            return result;
        }
    }
}
