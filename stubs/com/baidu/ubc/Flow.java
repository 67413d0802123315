// Stands in for the host stats service's (UBC) timed flow: it logs its values, slots and duration
// to logcat and sends nothing.
package com.baidu.ubc;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Flow {
    private static final String TAG = "UBCFlow";

    private final String id;
    private final long start = SystemClock.elapsedRealtime();
    private final long startTime = System.currentTimeMillis();
    private final Map<String, Long> slots = new HashMap<>();
    private Object value;

    public Flow(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(Map value) {
        this.value = value == null ? null : new JSONObject(value).toString();
    }

    public void setValueWithDuration(String value) {
        this.value = value;
        Log.i(TAG, id + " duration=" + (SystemClock.elapsedRealtime() - start) + " value=" + value);
    }

    public void addEvent(String eventId) {
        Log.i(TAG, id + " event " + eventId);
    }

    public void startSlot(String key, JSONObject options) {
        slots.put(key, SystemClock.elapsedRealtime());
        Log.i(TAG, id + " slot start " + key + " " + options);
    }

    public void endSlot(String key) {
        Long begin = slots.remove(key);
        if (begin != null) {
            Log.i(TAG, id + " slot end " + key + " " + (SystemClock.elapsedRealtime() - begin) + "ms");
        }
    }

    public void end() {
        Log.i(TAG, id + " end after " + (SystemClock.elapsedRealtime() - start) + "ms value=" + value);
    }

    /** When the flow began, in wall-clock milliseconds. */
    public long getStartTime() {
        return startTime;
    }
}
