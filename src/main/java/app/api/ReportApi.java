/*
 * Sends the voice ad's state reports and the reward query through ReportClient's reportApi, each
 * with a "Bearer " header built from a token and a body built by AdServiceClient.buildRequestData.
 * The reports go through post, which names the endpoint by path and drops the reply; queryLog
 * alone hands its reply to the caller's HttpCallback. Every method except reportInstall reads the
 * token from SpHelper at call time.
 */
package app.api;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;

import java.util.HashMap;
import java.util.Map;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.action.SpHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The voice ad's state reports to the log server (app info, errors, install, finish, tag, close)
 * and the query whether the reading earned its reward. Each sends its values as the "data" form.
 */
public abstract class ReportApi {

    public static void uploadAppInfo(BaseAppInfo appInfo) {
        post("uploadAppInfo", SpHelper.getToken(), appInfo);
    }

    public static void uploadErrorData(UploadErrorData errorData) {
        post("uploadErrorData", SpHelper.getToken(), errorData);
    }

    public static void queryLog(String logId, HttpCallback callback) {
        Map<String, Object> req = new HashMap<>();
        req.put("logId", logId);
        ReportClient.Holder.INSTANCE.reportApi.queryLog("Bearer " + SpHelper.getToken(),
                AdServiceClient.Holder.INSTANCE.buildRequestData(req)).enqueue(callback);
    }

    /**
     * Uses the caller's token rather than SpHelper's. md5Match is sent as 1 for true and 0 for
     * false.
     */
    public static void reportInstall(String token, String logId, String tagId, String packageName,
            String downloadedMd5, String installedMd5, boolean md5Match) {
        Map<String, Object> req = new HashMap<>();
        req.put("logId", logId);
        req.put("tagId", tagId);
        req.put("packageName", packageName);
        req.put("downloadMd5", downloadedMd5);
        req.put("installMd5", installedMd5);
        req.put("md5Match", md5Match ? 1 : 0);
        post("reportInstall", token, req);
    }

    /** type: 1 played to the end, 2 skipped. */
    public static void reportFinish(String logId, String tagId, String type) {
        Map<String, Object> req = new HashMap<>();
        req.put("logId", logId);
        req.put("tagId", tagId);
        req.put("type", type);
        post("reportFinish", SpHelper.getToken(), req);
    }

    public static void reportAdTag(String logId, String tagId) {
        Map<String, Object> req = new HashMap<>();
        req.put("logId", logId);
        req.put("tagId", tagId);
        post("reportAdTag", SpHelper.getToken(), req);
    }

    public static void reportAdClose(String logId) {
        Map<String, Object> req = new HashMap<>();
        req.put("logId", logId);
        post("reportAdClose", SpHelper.getToken(), req);
    }

    /** Fire-and-forget: the answer is not read. */
    public static void post(String path, String token, Object req) {
        // Example: token "abc" gives the header "Bearer abc"; a null token gives "Bearer null"
        // through string concatenation. Both callbacks are empty, so a failed report is neither
        // retried nor reported.
        ReportClient.Holder.INSTANCE.reportApi.post(path, "Bearer " + token,
                AdServiceClient.Holder.INSTANCE.buildRequestData(req)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }
}
