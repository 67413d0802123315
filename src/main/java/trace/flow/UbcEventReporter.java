/*
 * Sends UBC events and starts flows through a UBCManager fetched lazily from ServiceManager. Event
 * values pass through translateValue, which turns a non-empty value into a JSON object, wrapping
 * plain text under content, and then through addCommonExt, which writes union_pakagename,
 * union_appsid and union_sdkver into the value's ext object. Flows come back inside FlowWrapper,
 * which adds the common fields itself. Without a manager events are dropped and the begin methods
 * return null.
 */
package trace.flow;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.runtime2.AppRuntime;
import apphost.AppHolder;
import service.locator.ServiceManager;
import unionid.UnionIdEncoder;

/**
 * UBC日志上报
 */
public class UbcEventReporter {
    /**
     * Stays null until getManager's first successful lookup.
     */
    public UBCManager manager;

    /**
     * 事件上报
     *
     * @param eventId UbcId
     * @param value   上报参数
     */
    public void onEvent2(String eventId, JSONObject value) {
        // A null value becomes an empty string, which translateValue returns unchanged, so the
        // event is sent without common fields.
        String valueString = (value != null ? value.toString() : "");
        valueString = translateValue(valueString);
        UBCManager manager = getManager();
        if (manager != null) {
            manager.onEvent(eventId, valueString);
        }
    }

    /**
     * Returns null when no manager is found, so callers must check before using the wrapper.
     */
    public FlowWrapper beginFlow2(String eventId, int flowDuration) {
        UBCManager manager = getManager();
        if (manager != null) {
            Flow flow = manager.beginFlow(eventId, flowDuration);
            return new FlowWrapper(flow);
        }
        return null;
    }

    /**
     * 向上报的日志值中添加通用参数
     *
     * @param value 命令中原生的值
     *
     * @return 添加通用参数之后的值
     */
    public final String translateValue(String value) {
        // Empty input skips all processing and is returned as is, unlike FlowWrapper.buildParams,
        // which builds the common fields for it.
        try {
            if(!TextUtils.isEmpty(value)){
                boolean isJson = false;
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject;
                // A JSON object value keeps its keys; other text such as hello becomes an object
                // with content hello.
                if(isJson){
                    jsonObject = new JSONObject(value);
                }else{
                    jsonObject = new JSONObject();
                    //非Json参数，则以content作为key
                    jsonObject.put("content",value);
                }
                jsonObject = addCommonExt(jsonObject);
                if(jsonObject != null){
                    value = jsonObject.toString();
                }
            }
        }catch(Exception e){
            // Any failure returns the original string, since value is only reassigned at the end.
            e.printStackTrace();
            Log.d("TEST","FUNC translateValue 90 value = "+value);
        }
        return value;
    }

    /**
     * 添加公共ext参数
     */
    public final JSONObject addCommonExt(JSONObject jsonObject){
        try {
            if(jsonObject != null){
                JSONObject extObject = null;
                // An existing ext is read as a string, so a nested object is serialised and parsed
                // again; an ext that is not a JSON object is dropped for an empty one.
                if(jsonObject.has("ext")){
                    String extStr = jsonObject.getString("ext");
                    boolean isJson = false;
                    try {
                        JSONObject jsonEx = new JSONObject(extStr);
                        isJson = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(isJson){
                        extObject = new JSONObject(extStr);
                    }
                    if(extObject == null){
                        extObject = new JSONObject();
                    }
                }else{
                    extObject = new JSONObject();
                }
                // The common fields always overwrite, so union values a caller put in ext are
                // replaced, unlike FlowWrapper, which keeps them. For example {"ext":"{\"k\":1}"}
                // ends with ext holding k plus the three fields.
                extObject.put("union_pakagename", UnionIdEncoder.packageName);
                extObject.put("union_appsid", UnionIdEncoder.encode(AppHolder.get()));
                extObject.put("union_sdkver", AppRuntime.channelTag);
                // ext is stored back as a nested object even when it arrived as a string.
                jsonObject.put("ext",extObject);
            }
        }catch(Exception e){
            // On failure the object comes back as it stands, possibly with only some fields added.
            e.printStackTrace();
            Log.d("TEST", "FUNC translateValue 117 jsonObject = " + jsonObject);
        }
        return jsonObject;
    }

    /**
     * Same as beginFlow2 without the duration argument.
     */
    public FlowWrapper beginFlow(String eventId) {
        UBCManager manager = getManager();
        if (manager != null) {
            Flow flow = manager.beginFlow(eventId);
            return new FlowWrapper(flow);
        }
        return null;
    }

    public final UBCManager getManager() {
        if (manager == null) {
            // A null result is not cached, so later calls retry the lookup until a manager is
            // found.
            manager = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        }
        return manager;
    }
}
