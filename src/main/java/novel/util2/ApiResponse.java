package novel.util2;

import org.json.JSONObject;

/**
 * A novel API reply: {"errno":0,"timestamp":..,"data":{"novel":{"<type>":{"data":..}}}}.
 * json, data and body are the same "data" object.
 */
public class ApiResponse {
    public final int code;
    public final long responseTime;
    public final JSONObject json;
    public final JSONObject data;
    public final JSONObject body;

    public ApiResponse(JSONObject reply) {
        // A reply without errno gets -1, so ApiTask counts it as a failure.
        code = reply.optInt("errno", -1);
        responseTime = reply.optLong("timestamp");
        // Null when the reply has no "data" object, and find then returns null.
        json = data = body = reply.optJSONObject("data");
    }

    /**
     * The results of one request type, e.g. find("novel", "content"); null when absent.
     */
    public ApiContext find(String ns, String type) {
        JSONObject group = json == null ? null : json.optJSONObject(ns);
        JSONObject part = group == null ? null : group.optJSONObject(type);
        // A type that is present but has no "data" still gives a context, with an empty list.
        return part == null ? null : new ApiContext(part.opt("data"));
    }
}
