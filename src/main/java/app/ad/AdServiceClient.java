/*
 * Builds requests to the ad service. Each call packs its arguments into a map, and
 * buildRequestData serializes that map to JSON under a single data parameter. The result goes to
 * the AdService proxy created once in the constructor. Most methods return the Call for the caller
 * to run, while adDownloadStart and adUpNum enqueue their own call and ignore the outcome. One
 * shared instance is reachable through the nested holders.
 */
package app.ad;

import com.meltara.speech.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import api.callback.DefaultHttpCallback;
import api.callback.HttpClient;
import service.AdService;
import app.ad.action.GsonHelper;

public class AdServiceClient {
    public AdService api;

    public AdServiceClient() {
        initApi();
    }

    public Call fetchRewardInfo(String tagId, String reward, int noRewardModel) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("tagId", tagId);
        reqMap.put("reward", reward);
        reqMap.put("noRewardModel", noRewardModel);
        return api.getRewardInfo(buildRequestData(reqMap));
    }

    public Call submitFeedback(String adId, String msg, String nickname) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("adId", adId);
        reqMap.put("msg", msg);
        reqMap.put("nickname", nickname);
        return api.submitFeedback(buildRequestData(reqMap));
    }

    public Call reportInstallEvent(String token, String logId, String tagId, String packageName) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("logId", logId);
        reqMap.put("tagId", tagId);
        reqMap.put("packageName", packageName);
        // The token travels apart from the JSON body, prefixed with Bearer. The install and
        // activate reports take the same three body fields.
        return api.reportInstall("Bearer " + token, buildRequestData(reqMap));
    }

    public Call reportActivateEvent(String token, String logId, String tagId, String packageName) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("logId", logId);
        reqMap.put("tagId", tagId);
        reqMap.put("packageName", packageName);
        return api.reportActivate("Bearer " + token, buildRequestData(reqMap));
    }


    /** Reports that the live page's viewer started the app download. */
    public void adDownloadStart(String logId, String nickname) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("logId", logId);
        reqMap.put("nickname", nickname);
        // Fire-and-forget: DefaultHttpCallback receives the result, and nothing is returned to the
        // caller.
        api.adDownloadStart(buildRequestData(reqMap)).enqueue(new DefaultHttpCallback());
    }

    /** Reports how many likes the viewer tapped on the live page. */
    public void adUpNum(String logId, int num) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("logId", logId);
        reqMap.put("num", num);
        api.adUpNum(buildRequestData(reqMap)).enqueue(new DefaultHttpCallback());
    }

    public final void initApi() {
        api = HttpClient.Holder.INSTANCE.execute("https://voiceapi.example", AdService.class);
    }

    public final Map buildRequestData(Object reqObj) {
        RequestParams.RequestParamsBuilder builder = RequestParams.builder();
        // A null object adds no data entry, so the builder's parameters go out as they are.
        if (reqObj != null) {
            builder.params.put("data", GsonHelper.gson.toJson(reqObj));
        }
        return builder.params;
    }

    // 使用了静态内部类的单例模式
    public abstract static class Holder {
        /**
         * Created when Holder is first touched; class initialization makes this lazy and runs it
         * once.
         */
        public static final AdServiceClient INSTANCE = new AdServiceClient() ;
    }

    public abstract static class AdServiceClientHolder extends Holder {
    }

    public abstract static class SingletonHolder extends Holder {
        /**
         * Aliases the same instance rather than building a second client.
         */
        public static final AdServiceClient instance = INSTANCE;
    }
}
