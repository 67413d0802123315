package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The ad server's calls; each posts the form built by AdServiceClient.buildRequestData.
 */
public interface AdService {

    @FormUrlEncoded
    @POST("getRewardInfo")
    Call<HttpResponse<Object>> getRewardInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("submitFeedback")
    Call<HttpResponse<Object>> submitFeedback(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportInstall")
    Call<HttpResponse<Object>> reportInstall(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportActivate")
    Call<HttpResponse<Object>> reportActivate(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getExperiencePageInfo")
    Call<HttpResponse<ExperienceAdvertPageInfo>> getExperiencePageInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkExperience")
    Call<HttpResponse<ExperienceCheckResult>> checkExperience(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkInteractKeyword")
    Call<HttpResponse<InteractCheckResult>> checkInteractKeyword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportQuit")
    Call<HttpResponse<Object>> reportQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("confirmQuit")
    Call<HttpResponse<Object>> confirmQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reserveAdvert")
    Call<HttpResponse<Object>> reserveAdvert(@FieldMap Map<String, Object> params);
}
