/*
 * Wraps a UBC Flow so values sent on it carry the union_pakagename, union_appsid and union_sdkver
 * fields. The constructor stamps the flow with those fields at once, reportWithDuration merges
 * them into a caller's value before the duration report, addCommonParams adds them to a map, and
 * end closes the flow. With a null flow each method does nothing, so callers holding a wrapper
 * need no further checks.
 */
package trace.flow;

import android.text.TextUtils;

import com.baidu.ubc.Flow;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.runtime2.AppRuntime;
import apphost.AppHolder;
import unionid.UnionIdEncoder;

/**
 * Flow计时对象
 */
public class FlowWrapper {
    public Flow flow;

    public FlowWrapper(Flow flow) {
        this.flow = flow;
        // The first value is built from an empty string, so it holds only the three common fields.
        if(flow != null) {
            String value = buildParams("");
            this.flow.setValue(value);
        }
    }

    /**
     * 添加公共参数
     * @param params 公共参数
     */
    public void addCommonParams(HashMap params){
        // A null map is replaced by a new one; keys the caller already set win over the defaults,
        // and a map passed in is changed in place.
        if(flow != null){
            if(params == null){
                params = new HashMap<>();
            }
            if(!params.containsKey("union_pakagename")){
                params.put("union_pakagename", UnionIdEncoder.packageName);
            }
            if(!params.containsKey("union_appsid")){
                params.put("union_appsid", UnionIdEncoder.encode(AppHolder.get()));
            }
            if(!params.containsKey("union_sdkver")){
                params.put("union_sdkver", AppRuntime.channelTag);
            }
            // The map itself, not a JSON string, is handed to the flow.
            flow.setValue(params);
        }
    }

    /**
     * 带时长上报日志
     * @param value
     *              具体日志值，需要上传的逻辑值(String)
     */
    public void reportWithDuration(String value) {
        if(flow != null) {
            // For example "done" is sent as an object with content done plus the three common
            // fields.
            String reportValue = buildParams(value);
            flow.setValueWithDuration(reportValue);
        }
    }

    /**
     * 组装参数
     * @param value
     *              上传的逻辑值
     * @return 组装后的参数
     */
    public final String buildParams(String value) {
        try {
            // An empty value yields a new object holding only the three common fields.
            if (TextUtils.isEmpty(value)) {
                JSONObject valueJson = new JSONObject();
                valueJson.put("union_pakagename", UnionIdEncoder.packageName);
                valueJson.put("union_appsid", UnionIdEncoder.encode(AppHolder.get()));
                valueJson.put("union_sdkver", AppRuntime.channelTag);
                value = valueJson.toString();
            } else {
                // A value that parses as a JSON object keeps all its keys; any other text is
                // wrapped under content.
                boolean isJson = false;
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject valueJson;
                if (isJson) {
                    valueJson = new JSONObject(value);
                } else {
                    valueJson = new JSONObject();
                    //非Json参数，则以content作为key
                    valueJson.put("content", value);
                }
                // Each common field is added only when absent, so values the caller supplied are
                // kept.
                if(!valueJson.has("union_pakagename")){
                    valueJson.put("union_pakagename", UnionIdEncoder.packageName);
                }
                if(!valueJson.has("union_appsid")){
                    valueJson.put("union_appsid", UnionIdEncoder.encode(AppHolder.get()));
                }
                if(!valueJson.has("union_sdkver")){
                    valueJson.put("union_sdkver", AppRuntime.channelTag);
                }
                value = valueJson.toString();
            }
        } catch (Exception e) {
            // On any failure the input comes back unchanged, since value is only reassigned as the
            // last step of each branch.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * flow结束
     */
    public void end() {
        if(flow != null) {
            flow.end();
        }
    }
}
