/*
 * Sends analytics events to the logging service. The static helpers pass a token and event id to
 * one shared instance. Its sendReport fills a ReportInfo with the event, track id, SDK version,
 * time and ad identifiers from dependData, then serializes it to JSON under a data parameter and
 * enqueues it with an empty callback.
 */
package app.ad;

import com.meltara.speech.request.RequestParams;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.req.ReportInfo;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;

import api.callback.HttpClient;
import service.ReportService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ad.action.GsonHelper;
import app.ad.action.SpHelper;

public class ReportClient {
    public ReportService reportApi;
    /**
     * While this is null sendReport does nothing, so events reported before it is assigned are
     * dropped.
     */
    public ReportDependData dependData;

    public ReportClient() {
        initApi();
    }

    public static void reportEvent(String eventId) {
        Holder.INSTANCE.sendReport(SpHelper.getToken(), eventId, "");
    }

    public static void reportEventWithParams(String eventId, Object params) {
        Holder.INSTANCE.sendReport(SpHelper.getToken(), eventId, GsonHelper.gson.toJson(params));
    }

    /**
     * Unlike the other two helpers, any failure from serializing or sending is swallowed here.
     */
    public static void reportEventSafe(String token, String eventId, Object params) {
        try {
            Holder.INSTANCE.sendReport(token, eventId, GsonHelper.gson.toJson(params));
        } catch (Throwable th) {
        }
    }

    public final void initApi() {
        reportApi = HttpClient.Holder.INSTANCE.execute("https://voicelog.example", ReportService.class);
    }

    public final void sendReport(String token, String eventId, String privateParams) {
        if (dependData != null) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setTrackId(SpHelper.getTrackId());
            reportInfo.setEventId(eventId);
            reportInfo.setFromPlatform("1");
            reportInfo.setVersion(SDKConstant.SDK_VERSION_NAME);
            // Event time is in whole seconds: milliseconds are divided by 1000 and truncated.
            reportInfo.setEventTime(String.valueOf(System.currentTimeMillis() / 1000));
            reportInfo.setPrivateParams(privateParams);
            reportInfo.setAdId(dependData.getAdId());
            reportInfo.setSloganId(dependData.getSloganId());
            reportInfo.setVoiceId(dependData.getVoiceId());

            RequestParams.RequestParamsBuilder reqBuilder = RequestParams.builder();
            reqBuilder.params.put("data", GsonHelper.gson.toJson(reportInfo));
            RequestParams params = reqBuilder.params;
            // Both callback methods are empty, so the outcome of each report is ignored.
            reportApi.report("Bearer " + token, params).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, Throwable throwable) {

                }

                @Override
                public void onResponse(Call call, Response response) {

                }
            });
        }
    }

    public abstract static class Holder {
        /**
         * Built on first access to Holder, which runs the constructor and initApi once.
         */
        public static final ReportClient INSTANCE = new ReportClient();
    }

    public abstract static class SingletonHolder extends Holder {
    }
}
