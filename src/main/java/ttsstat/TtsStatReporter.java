/*
 * Lazily created singleton that writes each voice-reading event as one JSON line to the debug log,
 * and keeps the last record status the reader sent.
 */
package ttsstat;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports voice-reading events and the record status the reader sends.
 */
public class TtsStatReporter {
    private static TtsStatReporter sInstance;
    public String lastStatus;

    public static synchronized TtsStatReporter getInstance() {
        if (sInstance == null) {
            sInstance = new TtsStatReporter();
        }
        return sInstance;
    }

    public void report(String from, String code, String type, String value, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            // Keys are added in order; a JSONException keeps the keys added before it, and the
            // event is still logged. A null extra leaves "ext" out of the object.
            event.put("from", from).put("code", code).put("type", type).put("value", value).put("ext", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TtsStat", event.toString());
    }

    public void onRecordStatus(String contentJson) {
        // Only the latest status is kept; each call replaces the previous one.
        lastStatus = contentJson;
    }
}
