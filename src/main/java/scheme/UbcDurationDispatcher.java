/*
 * Handles the duration/appear and duration/disappear scheme actions by starting and ending named
 * slots on a UBC flow, while tracking each key in an insertion-ordered map. Requests arrive
 * through the inherited routeToSubDispatcher; because findDispatcherClass returns null, every
 * request ends in handle. The key and options come from the JSON in the params query parameter.
 */
package scheme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import platform.runtime.service.util.AppRuntime;
import json.JsonBuilder;

public class UbcDurationDispatcher extends BaseSchemeDispatcher {
    public final static boolean DEBUG = config.AppConfig.DEBUG;

    /**
     * When this is null, the flow calls are skipped and only the local map changes.
     */
    public Flow flow;

    public LinkedHashMap slots = new LinkedHashMap();

    public Class findDispatcherClass(String clazz) {
        return null;
    }

    public String getName() {
        return "dispatcher_not_first_level";
    }

    public boolean handle(Context ctx, SchemeRequest req, PageTracker tracker) {
        // Reads without advancing, because routeToSubDispatcher already moved the cursor onto this
        // segment.
        String tag = req.nextSegment(false);
        boolean status = false;

        if(DEBUG) {
            Log.i("UBCDurationDispatcher", "invoke:" + req);
        }

        // An already-handled request succeeds at once without touching the flow or the map.
        if(req.handled) {
            status = true;
        }
        else if(TextUtils.equals(tag, "duration")) {
            JSONObject params = AppRuntime.parseJson(req.getParam("params"));
            String key = params.optString("key");
            String options = params.optString("options");
            // A missing key is rejected with 202 before any action segment is read.
            if(TextUtils.isEmpty(key)) {
                req.result = JsonBuilder.buildResult(null, 202);
                status = false;
            }
            else {
                String action = req.nextSegment(true);

                switch(action) {
                    case "appear": {
                        if(DEBUG) {
                            Log.i("UBCDurationDispatcher", "appear");
                        }

                        // Oldest keys are trimmed to 50 before insertion, so the map peaks at 51;
                        // for example, 53 entries lose keys[0] through keys[2].
                        if(this.slots.size() > 50) {
                            String[] keys = (String[])this.slots.keySet().toArray(new String[0]);
                            int i;
                            for(i = 0; i < keys.length - 50; ++i) {
                                this.slots.remove(keys[i]);
                            }
                        }

                        if(this.flow != null) {
                            this.flow.startSlot(key, AppRuntime.parseJson("" + options));
                        }
                        else if(DEBUG) {
                            Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                        }

                        // A repeated appear keeps the existing slot and its place in the order.
                        if(!this.slots.containsKey(key)) {
                            this.slots.put(key, new DurationSlot(this, key, options, false));
                        }

                        req.result = JsonBuilder.buildCallbackResult(tracker, req, 0);
                        status = true;
                        break;
                    }
                    case "disappear": {
                        if(DEBUG) {
                            Log.i("UBCDurationDispatcher", "disappear");
                        }

                        if(this.flow != null) {
                            this.flow.endSlot(key);
                        }
                        else if(DEBUG) {
                            Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                        }

                        // An ended slot stays in the map; only trimming removes entries.
                        if(this.slots.containsKey(key)) {
                            ((DurationSlot)this.slots.get(key)).end(true);
                        }

                        req.result = JsonBuilder.buildCallbackResult(tracker, req, 0);
                        status = true;
                        break;
                    }
                    default: {
                        if(DEBUG) {
                            Log.i("UBCDurationDispatcher", "UBCDurationDispatcher  no specified action");
                        }

                        // Because an action segment follows, routeToSubDispatcher sees that the
                        // consumed segment was not the last and rewrites this 302 to 301.
                        req.result = JsonBuilder.buildResult(null, 302);
                        status = false;
                        break;
                    }
                }
            }
        }
        else {
            req.result = JsonBuilder.buildResult(null, 301);
            status = false;
        }

        return status;
    }
}
