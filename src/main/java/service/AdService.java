/*
 * Declares the ad server's endpoints as a Retrofit interface, each returning a Call that sends
 * nothing until execute or enqueue is called. Most methods are form posts: with @FormUrlEncoded,
 * every entry of the @FieldMap map becomes one form field, and Retrofit rejects a map holding a
 * null key or value. reportInstall, reportActivate and reportAppInfos also send a caller-supplied
 * Authorization header. The two upload calls send a multipart body instead of a form. Every answer
 * is read as an HttpResponse wrapping the type named in the Call.
 */
package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The ad server's calls; each posts the form built by AdServiceClient.buildRequestData.
 */
public interface AdService {

    /**
     * The answer's data is read as a SingleAdDetailResult; the calls typed with Object leave their
     * data untyped.
     */
    @FormUrlEncoded
    @POST("getRewardInfo")
    Call<HttpResponse<SingleAdDetailResult>> getRewardInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("submitFeedback")
    Call<HttpResponse<Object>> submitFeedback(@FieldMap Map<String, Object> params);

    /**
     * The token string is sent as the Authorization header exactly as given, and Retrofit drops
     * the header when it is null.
     */
    @FormUrlEncoded
    @POST("reportInstall")
    Call<HttpResponse<Object>> reportInstall(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    /**
     * Takes its token the same way as reportInstall, so both need the caller to hold a token
     * first.
     */
    @FormUrlEncoded
    @POST("reportActivate")
    Call<HttpResponse<Object>> reportActivate(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getExperiencePageInfo")
    Call<HttpResponse<ExperienceAdvertPageInfo>> getExperiencePageInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns an ExperienceCheckResult, and getExperiencePageInfo above returns the page data as
     * an ExperienceAdvertPageInfo.
     */
    @FormUrlEncoded
    @POST("checkExperience")
    Call<HttpResponse<ExperienceCheckResult>> checkExperience(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkInteractKeyword")
    Call<HttpResponse<InteractCheckResult>> checkInteractKeyword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("checkBrowse")
    Call<HttpResponse<BrowseCheckResult>> checkBrowse(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getLiveAccessory")
    Call<HttpResponse<LiveVideoAccessory>> getLiveAccessory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportQuit")
    Call<HttpResponse<Object>> reportQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("confirmQuit")
    Call<HttpResponse<Object>> confirmQuit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reserveAdvert")
    Call<HttpResponse<Object>> reserveAdvert(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getOverPage")
    Call<HttpResponse<OverPageResult>> getOverPage(@FieldMap Map<String, Object> params);

    /**
     * Despite its path, the answer is parsed as a LiveVideoDataInfo, the same data family as
     * getLiveAccessory's LiveVideoAccessory.
     */
    @FormUrlEncoded
    @POST("fetchMessages")
    Call<HttpResponse<LiveVideoDataInfo>> fetchMessages(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getSpeechVoiceReward")
    Call<HttpResponse<Object>> getSpeechVoiceReward(@FieldMap Map<String, Object> params);

    /**
     * The server's answer to this report is parsed as a LiveCheckResult, so a caller can act on it
     * and need not just fire and forget.
     */
    @FormUrlEncoded
    @POST("reportRewardTime")
    Call<HttpResponse<LiveCheckResult>> reportRewardTime(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportAppPackage")
    Call<HttpResponse<Object>> reportAppPackage(@FieldMap Map<String, Object> params);

    @POST("uploadVoice")
    Call<HttpResponse<UploadVoice>> uploadVoice(@Body MultipartBody body);

    /**
     * Sent as multipart like uploadVoice, and the answer is read as a ScreenshotVerify.
     */
    @POST("uploadScreenshot")
    Call<HttpResponse<ScreenshotVerify>> uploadScreenshot(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("matchVoiceContent")
    Call<HttpResponse<MatchContentResultBean>> matchVoiceContent(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("verifyVoice")
    Call<HttpResponse<Object>> verifyVoice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("adDownloadStart")
    Call<HttpResponse<Object>> adDownloadStart(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("adUpNum")
    Call<HttpResponse<Object>> adUpNum(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("openShoppingAppFail")
    Call<HttpResponse<Object>> openShoppingAppFail(@FieldMap Map<String, Object> params);

    /**
     * Like reportInstall, this sends the Authorization header beside the form fields.
     */
    @FormUrlEncoded
    @POST("reportAppInfos")
    Call<HttpResponse<Object>> reportAppInfos(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("cacheAd")
    Call<HttpResponse<Object>> cacheAd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportRewardExpandExpired")
    Call<HttpResponse<Object>> reportRewardExpandExpired(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("reportHistoryInstall")
    Call<HttpResponse<Object>> reportHistoryInstall(@FieldMap Map<String, Object> params);
}
