/*
 * Contract for hooks around scheme launches: building a URL, launching, start, finish and stop
 * callbacks, and deciding whether to intercept; LaunchHookHolder falls back to defaultHook.
 */
package app.hooks;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import scheme.SchemeRequest;

public interface LaunchHook {

    LaunchHook defaultHook = new DefaultLaunchHook();

    String buildUrl(SchemeRequest request, HashMap params);

    void onLaunch(Context context, String schemeUrl, Intent intent);

    void onStart(HashMap view, Intent cb);

    boolean shouldIntercept(Context context, SchemeRequest request);

    void onFinish(HashMap view, Intent cb);

    void onStop(HashMap view, Intent cb);
}
