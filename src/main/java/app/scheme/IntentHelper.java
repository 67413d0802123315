/*
 * Helpers that turn a scheme request's parameter map into an Intent and launch it. resolveStay,
 * applyStyleExtras and applyNextScheme remove the parameters they read, so calling them before
 * copyExtras keeps those keys out of the generic extras copy. launchIntent either starts the
 * intent directly, or, when stay is "1", wraps the intent's URI form in a JSON command sent to the
 * home action in the app's own package. Launch failures are caught, and the stack trace is printed
 * only in debug builds.
 */
package app.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.activityutil.ActivityUtils;
import appcontext.AppContextProvider;
import config.AppConfig;
import novel.util2.NovelUtils;
import scheme.SchemeRequest;

/**
 * Intent辅助
 */
public abstract class IntentHelper {

    /**
     * Read from AppConfig.DEBUG once, when the class loads.
     */
    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Returns "0" for a null request or one whose origin is "inside". Otherwise it removes and
     * returns the stay parameter, which is null when absent; on that path params must not be null.
     */
    public static String resolveStay(SchemeRequest schemeBuilder, HashMap params) {
        String stay;
        if (schemeBuilder == null) {
            stay = "0";
        } else {
            if (!TextUtils.equals(schemeBuilder.origin, "inside")) {
                stay = (String) params.remove("stay");
            } else {
                stay = "0";
            }
        }
        return stay;
    }

    public static void launchIntent(Context context, String stay, Intent intent) {
        try {
            Intent startIntent;
            // With stay "1" the command looks like {"mode":"0","intent":"intent:..."}. A null
            // intent leaves out the intent member.
            if (TextUtils.equals(stay, "1")) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mode", "0");
                    if (intent != null) {
                        jsonObject.put("intent", intent.toUri(Intent.URI_INTENT_SCHEME));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startIntent = new Intent("com.baidu.searchbox.action.HOME");
                startIntent.setPackage(AppContextProvider.getAppContext().getPackageName());
                startIntent.putExtra("targetCommand", jsonObject.toString());
            } else {
                // An intent with an anotherCallBack extra is started for a result with request
                // code 1, which needs the context to be an Activity. Any other intent goes through
                // startActivitySafely.
                startIntent = intent;
                if (startIntent.hasExtra("anotherCallBack")) {
                    ActivityUtils.startActivityForResultSafely((Activity) context, startIntent, 1, false, false);
                    return;
                }
            }
            ActivityUtils.startActivitySafely(context, startIntent, false);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the style parameter and, if it parses as a JSON object, copies each member into the
     * intent as a string extra; for example, {"a":1} adds extra a with value "1". Malformed JSON
     * is printed and adds nothing, but style has still been removed.
     */
    public static void applyStyleExtras(HashMap params, Intent intent) {
        if (params != null && intent != null) {
            String style = (String) params.remove("style");
            if (!TextUtils.isEmpty(style)) {
                try {
                    JSONObject json = new JSONObject(style);
                    Iterator iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        intent.putExtra(key, json.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves a non-empty next parameter into the nextscheme extra. An empty value is removed and
     * dropped.
     */
    public static void applyNextScheme(Map params, Intent intent) {
        if (params != null && intent != null) {
            String next = (String) params.remove("next");
            if (!TextUtils.isEmpty(next)) {
                intent.putExtra("nextscheme", next);
            }
        }
    }

    /**
     * Returns false when there is no request, no params or an empty senior value. Otherwise it
     * opens the senior URL with the request's origin, using the app context when the given context
     * is null, and returns that call's result. senior is only read, not removed, so copyExtras
     * would still copy it.
     */
    public static boolean openSeniorScheme(Context context, SchemeRequest schemeBuilder) {
        String seniorUrl;
        if (schemeBuilder != null) {
            HashMap param = schemeBuilder.params;
            if (param != null && !TextUtils.isEmpty(seniorUrl = (String) param.get("senior"))) {
                Uri seniorUri = Uri.parse(seniorUrl);
                return NovelUtils.openUriInternal(context == null ? AppContextProvider.getAppContext() : context,
                        seniorUri, schemeBuilder.origin, null);
            }
        }
        return false;
    }

    /**
     * Copies every remaining parameter as a string extra. A value that is not a String fails the
     * cast with ClassCastException.
     */
    public static void copyExtras(Map params, Intent intent) {
        if (params != null && intent != null) {
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                intent.putExtra(key, (String) params.get(key));
            }
        }
    }

}
