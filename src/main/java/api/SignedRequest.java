/*
 * Sends parameter requests signed with a "sign" value and parses replies shaped as code, msg and
 * data. getWithParams signs the map, buildParams places each entry according to the HTTP method,
 * and send runs the request through the xUtils http client. Replies reach parseResponse and
 * failures go to Callback.onFailure; AdsRequest uses the same Callback.
 */
package api;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import app.events.RequestParams2;
import app.util.SignHelper;

import org.json.JSONException;
import org.json.JSONObject;

import sjm.xuitls.ex.HttpException;
import sjm.xuitls.http.HttpMethod;
import sjm.xuitls.x;

public class SignedRequest {
    public interface Callback {
        /**
         * In the code shown, reserved is always passed as "".
         */
        void onResult(int code, String msg, JSONObject data, String reserved);

        /**
         * ex is null when the failure was not an HttpException.
         */
        void onFailure(HttpException ex, String action);
    }

    public Callback callback;

    public String url;
    /**
     * Copied into the request by buildParams, so set it before getWithParams.
     */
    public int retryCount = 0;

    public SignedRequest(Callback callback) {
        this.callback = callback;
    }

    public final void send(HttpMethod  method , RequestParams2 params) {
        x. http().request(method,params, new app.task.Callback() {

            @Override
            public void onCancelled(sjm.xuitls.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // isReportable always returns true, so failures other than HttpException end
                    // here with a null exception and "其他请求错误".
                    if(canReportError(SignedRequest.this)){
                        if(! (ex instanceof HttpException)) {
                            callback.onFailure(null, "其他请求错误");
                            return;
                        }

                    }
                    // If the first onFailure call throws, it is called again with a null exception
                    // and HTTP_ERROR plus "11".
                    try {
                        callback.onFailure((HttpException) ex, HTTP_ERROR);
                    }catch (Exception ex2){
                        callback.onFailure(null, HTTP_ERROR+"11");
                    }

                }

            }

            public void onResult(String result) {
                handleSuccess(SignedRequest.this, result);
            }

            @Override
            public void onSuccess(Object result) {
                onResult((String) result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public SignedRequest getWithParams(String url,
                                       Map params) {
        this.url = url;
        // The signature is computed from the map before "sign" is added, and the caller's map
        // keeps the sign entry afterwards.
        params.put("sign", SignHelper.encode(SignHelper.digest(SignHelper.joinParams(params, true, false))));
        HttpMethod method = HttpMethod.GET;
        RequestParams2 request = buildParams(method, params);

        Log.d("main","mapparams="+request.toString());;
        send(method, request);
        return this;
    }

    /**
     * Fields are read in the order code, msg, data, so a parse failure keeps whatever was read
     * before it. A reply with code and msg but no data object gives onResult(code, msg, null, "");
     * invalid JSON gives onResult(0, "", null, "").
     */
    public final void parseResponse(String result) {
        if (callback != null) {
            int code = 0;
            JSONObject data = null;
            String msg = "";
            try {
                JSONObject json = new JSONObject(result);
                code = json.getInt("code");
                msg = json.getString("msg");
                data = json.getJSONObject("data");

            } catch (JSONException e) {
            } finally {
                callback.onResult(code, msg, data, "");
            }
        }
    }

    public final boolean isReportable()
    {
        return true;
    }

    public final RequestParams2 buildParams(HttpMethod  method, Map map) {
        RequestParams2 params = new RequestParams2(url);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // POST entries go into the body, GET entries into the query string and PUT entries
            // through addParameter; any other method adds no entries.
            if(method.equals( HttpMethod.POST)){
                params.addBodyParameter((String) entry.getKey(), entry.getValue());
            }else if(method.equals( HttpMethod.GET)){
                params.addQueryStringParameter((String) entry.getKey(), entry.getValue());
            }
            else if(method.equals( HttpMethod.PUT)){
                params.addParameter((String) entry.getKey(), entry.getValue());
            }

        }

        params.setMaxRetryCount(retryCount);
        return params;
    }

    /**
     * Non-positive counts are ignored.
     */
    public SignedRequest setRetryCount(int count) {
        if (count > 0) {
            retryCount = count;
        }
        return this;
    }

    private static final String HTTP_ERROR = "网络错误";
    public static void handleSuccess(SignedRequest request, String result) {
        request.parseResponse(result);
    }

    public static boolean canReportError(SignedRequest request) {
        return request.isReportable();
    }
}
