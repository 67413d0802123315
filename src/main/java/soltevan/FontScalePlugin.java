/*
 * Answers the "font" scheme's "getFontScale" action with the reader's text size setting. fontsize
 * is the setting plus one, and fontscale is the matching entry of ScaleFactors.SCALES. Failures
 * are written to request.result as error codes for a missing context, a missing action segment or
 * a JSON error. findDispatcherClass returns null, so no sub-dispatcher is chosen.
 */
package soltevan;

import android.content.Context;
import android.text.TextUtils;

import app.config4.ClickThrottle;
import app.config4.ConfigStore;
import app.config4.ScaleFactors;

import org.json.JSONException;
import org.json.JSONObject;

import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;

import json.JsonBuilder;

public final class FontScalePlugin extends BaseSchemeDispatcher {
    @Override
    public Class<?> findDispatcherClass(String previousResult) {
        return null;
    }

    @Override
    public boolean handle(Context context, SchemeRequest request, PageTracker tracker) {
        if (context == null) {
            request.result = JsonBuilder.makeResult(null, 1001);
            return false;
        }
        // nextSegment(false) yields the action name; an empty one ends with code 201.
        String resultCode = request.nextSegment(false);
        if (TextUtils.isEmpty(resultCode)) {
            request.result = JsonBuilder.makeResult(null, 201);
            return false;
        }

        // An already handled request returns true and keeps its existing result.
        if (request.handled) {
            return true;
        }

        boolean result = false;
        if (resultCode != null && resultCode.equals("getFontScale")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fontsize", ClickThrottle.getTextSizeSetting() + 1);
                int fontIndex = ClickThrottle.getTextSizeSetting();
                // Settings outside 0 to 2 fall back to index 1, so SCALES is read only at 0, 1 or
                // 2. Example: a setting of 5 gives fontsize 6 but the scale at index 1.
                if (fontIndex < 0 || fontIndex > 2) {
                    fontIndex = 1;
                }
                jsonObject.put("fontscale", ScaleFactors.SCALES[fontIndex]);
                JSONObject response = JsonBuilder.makeResult(jsonObject, 0);
                response = JsonBuilder.initExternalResult(tracker, request, response);
                request.result = response;
                result = true;
            } catch (JSONException e) {
                if (ConfigStore.loaded) {
                    e.printStackTrace();
                }
                request.result = JsonBuilder.makeResult(null, 202);
            }
        }
        // Any other action name returns false and leaves request.result unchanged.
        return result;
    }

    @Override
    public String getName() {
        return "font";
    }
}
