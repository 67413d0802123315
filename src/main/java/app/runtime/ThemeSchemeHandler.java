/*
 * Dispatches scheme requests named "theme" and answers one action, getNightMode, with the
 * listener-based night state as 1 or 0.
 */
package app.runtime;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.config4.ConfigStore;
import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;
import scheme.SchemeStats;
import json.JsonBuilder;
import text.StringUtils;

public class ThemeSchemeHandler extends BaseSchemeDispatcher {

    public static final boolean DEBUG = ConfigStore.loaded;

    @Override
    public String getName() {
        return "theme";
    }

    @Override
    public boolean handle(Context context, SchemeRequest schemeRequest, PageTracker pageTracker) {
        // The action is the next URI segment. An empty one is reported as a scheme error unless
        // the request was already handled, and the result is set to code 201 before returning
        // false.
        String actionKey = schemeRequest.nextSegment(false);
        if (DEBUG) {
            Log.d("ThemeDispatcher", StringUtils.builderOf("invoke: ").append(schemeRequest.uri.toString()).toString());
        }
        if (TextUtils.isEmpty(actionKey)) {
            if (!schemeRequest.handled) {
                SchemeStats.reportSchemeError(schemeRequest.uri, "no action");
            }
            if (DEBUG) {
                Log.w("ThemeDispatcher", "Uri action is null");
            }
            schemeRequest.result = JsonBuilder.build(null, 201);
            return false;
        }
        // An already handled request returns true without running the action.
        if (schemeRequest.handled) {
            return true;
        }
        switch (actionKey) {
            case "getNightMode":
                JSONObject jsonObject = new JSONObject();
                try {
                    // isNightMode is 1 when NightModeHelper.isReady is true, else 0, and the reply
                    // is sent with code 0.
                    jsonObject.put("isNightMode", NightModeHelper.isReady()? 1 : 0);
                } catch (JSONException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
                JsonBuilder.send(pageTracker, schemeRequest, JsonBuilder.build(jsonObject, 0));
                return true;
            default:
                // Any other action sets code 302 and returns false.
                schemeRequest.result = JsonBuilder.build(null, 302);
                return false;
        }
    }

    @Override
    public Class findDispatcherClass(String className) {
        return null;
    }
}
