/*
 * Declares the log server's three Retrofit form posts, each sending an Authorization header and
 * answering with an HttpResponse.
 */
package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The event log server: report forms, the ad's state reports (by path) and the reading check.
 */
public interface ReportService {

    @FormUrlEncoded
    @POST("report")
    Call<HttpResponse<Object>> report(@Header("Authorization") String token, @FieldMap Map<String, Object> params);

    /**
     * The path value is URL-encoded into the address, so a "/" in it is escaped and it names a
     * single segment.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<HttpResponse<Object>> post(@Path("path") String path, @Header("Authorization") String token, @FieldMap Map<String, Object> params);

    /**
     * Only this call reads its answer's data, as a LandingSuccess.
     */
    @FormUrlEncoded
    @POST("queryLog")
    Call<HttpResponse<LandingSuccess>> queryLog(@Header("Authorization") String token, @FieldMap Map<String, Object> params);
}
