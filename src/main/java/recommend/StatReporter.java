/*
 * Singleton that sends statistics reports as JSON strings through a ReportTask. report assembles
 * the module, code, step, step_name and info fields, and send fires the request.
 */
package recommend;

import android.text.TextUtils;

import app.novel.shelf.ReportTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报
 */
public class StatReporter {
    public static StatReporter instance;

    /**
     * Created lazily, with the null check repeated inside the class lock before construction.
     */
    public static StatReporter getInstance() {
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter();
                }
            }
        }
        return instance;
    }

    public void send(String body) {
        // Empty or null bodies are dropped without a request.
        if (!TextUtils.isEmpty(body)) {
            new ReportTask(body).execute();
        }
    }

    public void report(String module, String code, String step, String step_name, JSONObject info) {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("module", module);
            postObj.put("code", code);
            postObj.put("step", step);
            postObj.put("step_name", step_name);
            // "info" is always a JSON string, "{}" when info is null, never a nested object.
            postObj.put("info", info == null ? "{}" : info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent even if a put failed, carrying whatever fields were set before the
        // failure.
        send(postObj.toString());
    }
}
