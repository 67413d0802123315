/*
 * Posts a JSON body to an ad endpoint and hands the reply to a SignedRequest.Callback. postJson
 * stores the url, buildJsonRequest builds the request and send runs it through the xUtils http
 * client. On success the reply string is parsed by parseAds; on error the callback gets onFailure.
 */
package api;

import android.util.Log;

import app.events.RequestParams2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjm.xuitls.ex.HttpException;
import sjm.xuitls.http.HttpMethod;
import sjm.xuitls.x;

public class AdsRequest {

    public SignedRequest.Callback callback;

    public String url;
    /**
     * Read when the request is built, so setRetryCount must be called before postJson.
     */
    public int retryCount = 0;

    public AdsRequest(SignedRequest.Callback callback) {
        this.callback = callback;
    }

    public final void send(HttpMethod  method , RequestParams2 params) {

        // Success and failure both arrive through this anonymous callback; a cancel is only logged
        // and the callback is not told.
        x. http().request(method,params, new app.task.Callback() {
            @Override
            public void onCancelled(sjm.xuitls.common.Callback.CancelledException cex) {
                Log.d("test","request.onError.ex22="+ cex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test","request.onError.ex="+ ex.getMessage());
                if (callback != null) {
                    // isReportable always returns true, so any failure other than an HttpException
                    // returns here with a null exception, and the cast below only ever sees
                    // HttpException.
                    if(canReportError(AdsRequest.this)){
                        if(! (ex instanceof HttpException)) {
                            callback.onFailure(null, "其他请求错误");
                            return;
                        }

                    }
                    // If onFailure itself throws, the catch calls it a second time with a null
                    // exception and the message plus "11".
                    try {
                        callback.onFailure((HttpException) ex, HTTP_ERROR);
                    }catch (Exception ex2){
                        callback.onFailure(null, HTTP_ERROR+"11");
                    }

                }
            }

            public void onResult(String result) {

                handleSuccess(AdsRequest.this,result);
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

    /**
     * code starts at 0 and data at null, and the finally block calls onResult in every case.
     * {"code":1,"ads":[]} gives onResult(1, "", {"ads":[]}, ""); if "ads" is missing, the parsed
     * code is kept but data is null.
     */
    public final void parseAds(String result) {
        if (callback != null) {
            Log.d("test","request.onError.ex="+ result);
            int code = 0;
            JSONObject data = null;

            try {
                JSONObject json = new JSONObject(result);
                code = json.getInt("code");

                data = new JSONObject();
                JSONArray ads = json.getJSONArray("ads");
                data.put("ads",ads);

            } catch (JSONException e) {
                data = null;

            } finally {
                callback.onResult(code, "", data, "");
            }
        }
    }

    public final boolean isReportable()
    {
        return true;
    }

    /**
     * The body is the map's JSON text, each connection is closed after the request, and the
     * connect timeout is 5000 ms.
     */
    public final RequestParams2 buildJsonRequest(HttpMethod  method, JSONObject map) {
        RequestParams2 params = new RequestParams2(url);
        params.setContentType("application/json"); // contentType
        params.setAsJsonContent(true);            // asJsonContent
        params.setBodyContent(map.toString()); // jsonBody

        params.addHeader("Connection", "close");
        params.setConnectTimeout(5000);
        params.setMaxRetryCount(retryCount);

        return params;
    }

    public AdsRequest postJson(String url,
                                       JSONObject params) {
        this.url = url;
        HttpMethod method = HttpMethod.POST;
        RequestParams2 request = buildJsonRequest(method, params);
        send(method, request);
        return this;
    }

    /**
     * Zero or negative counts leave the previous value in place.
     */
    public AdsRequest setRetryCount(int count) {
        if (count > 0) {
            retryCount = count;
        }
        return this;
    }

    private static final String HTTP_ERROR = "网络错误";
    public static void handleSuccess(AdsRequest request, String result) {
        request.parseAds(result);
    }

    public static boolean canReportError(AdsRequest request) {
        return request.isReportable();
    }
}
