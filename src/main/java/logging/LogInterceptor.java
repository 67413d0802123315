package logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the response code and time under the given tag.
 */
public class LogInterceptor implements Interceptor {
    public final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is used rather than the wall clock, so clock changes do not skew the duration.
        long start = System.nanoTime();
        Log.d(tag, "--> " + request.method() + " " + request.url());
        // If the call throws, it throws from here and no response line is logged.
        Response response = chain.proceed(request);
        // For example, 250000000 ns gives 250 ms. Sub-millisecond parts are cut off.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
