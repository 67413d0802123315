/*
 * Builds one ApiTask per call whose only form parameter, "data", holds the params JSON encoded in
 * Base64. The task's handler looks up the reply's "novel" object, then the entry named after the
 * request, and maps it onto resultClass with JsonHelper. Its callback passes the parsed object to
 * onSuccess, or an IOException naming the request to onError. If execute() returns false, onError
 * gets a "no network" IOException at once.
 */
package http;

import com.baidu.util.Base64Encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.velrora.AdResultListener;

import json.JsonHelper;

import novel.util2.ApiCallback;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;

import org.json.JSONObject;

/**
 * Sends a named request to the novel server with the parameters as Base64 JSON in "data", and
 * hands the reply's object for that name, read into the result class, to the success listener.
 */
public final class NovelHttpManagerKt {
    private NovelHttpManagerKt() {
    }

    public static void request(final String name, int taskType, final JSONObject params, final Class<?> resultClass,
                               final AdResultListener onSuccess, final AdResultListener onError) {
        ApiTask task = new ApiTask(name, taskType) {
            @Override
            public List buildParams() {
                List list = new ArrayList(1);
                // The params are turned into a string and then into bytes with the platform
                // default charset before encoding, and the encoded bytes become a String again for
                // the form value.
                list.add(new KeyValuePair("data", new String(Base64Encoder.encode(params.toString().getBytes()))));
                return list;
            }

            @Override
            public ApiRequest asHandler() {
                return new ApiRequest() {
                    @Override
                    public Object parseResponse(ApiResponse response, ApiContext context) {
                        // Each level is read with optJSONObject, so a missing json, a missing
                        // "novel" object or no entry for name gives null instead of an exception.
                        JSONObject novel = response.json != null ? response.json.optJSONObject("novel") : null;
                        JSONObject data = novel != null ? novel.optJSONObject(name) : null;
                        return data != null ? new JsonHelper().fromJson(data.toString(), resultClass) : null;
                    }
                };
            }
        };
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The parsed object is passed on unchanged, so it may be null.
                onSuccess.accept(result);
            }

            @Override
            public void onFailure() {
                // Only the request name is reported; the server's reply is not included.
                onError.accept(new IOException(name + " request failed"));
            }
        };
        // A false return from execute() is reported directly as "no network".
        if (!task.execute()) {
            onError.accept(new IOException("no network"));
        }
    }
}
