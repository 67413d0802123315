/*
 * Reports one step of a reader activity task to the server. The constructor hands "readertask" and
 * TaskType.DEFAULT to the ApiTask base, and buildParams packs the step's action and task id into
 * JSON, then returns that JSON, encoded, as the only request parameter.
 */
package app.novel.click;

import com.baidu.util.Base64Encoder;

import java.util.ArrayList;
import java.util.List;

import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the server of a step of a reader activity task: the step's name and the task id. */
public class ClickStatTask extends ApiTask {
    public final String action;
    public final String taskId;

    public ClickStatTask(String action, String taskId) {
        super("readertask", TaskType.DEFAULT);
        this.action = action;
        this.taskId = taskId;
    }

    @Override
    public List buildParams() {
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
            data.put("task_id", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List params = new ArrayList(1);
        // getBytes uses the platform charset, which is UTF-8 on Android, before Base64Encoder
        // turns the JSON bytes into the text of the single "data" parameter.
        params.add(new KeyValuePair("data", new String(Base64Encoder.encode(data.toString().getBytes()))));
        return params;
    }
}
