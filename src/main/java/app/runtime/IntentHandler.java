/*
 * Default intent hooks that do nothing: parameters are ignored, handleIntent reports every intent
 * as handled by returning true, and none is intercepted.
 */
package app.runtime;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Host intent handling hooks.
 */
public class IntentHandler {

    public void onParams(Map params) {}

    public boolean handleIntent(Context context, Intent intent) {
        return true;
    }

    public boolean isIntercepted(Intent intent) {
        return false;
    }
}
