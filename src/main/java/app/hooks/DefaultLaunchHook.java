/*
 * No-op LaunchHook behind LaunchHook.defaultHook; lifecycle callbacks do nothing.
 */
package app.hooks;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import scheme.SchemeRequest;

public final class DefaultLaunchHook implements LaunchHook {

    /**
     * Builds no URL: returns null whatever the request and map.
     */
    @Override
    public String buildUrl(SchemeRequest request, HashMap map) {
        return null;
    }

    @Override
    public void onLaunch(Context context, String scheme, Intent intent) {

    }

    @Override
    public void onFinish(HashMap view, Intent cb) {

    }

    @Override
    public void onStop(HashMap view, Intent cb) {

    }

    @Override
    public void onStart(HashMap map, Intent intent) {

    }

    /**
     * Never intercepts: returns false for every request.
     */
    @Override
    public boolean shouldIntercept(Context context, SchemeRequest request) {
        return false;
    }
}
