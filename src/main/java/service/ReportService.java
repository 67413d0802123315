package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The event log server: one call that posts a report form.
 */
public interface ReportService {

    @FormUrlEncoded
    @POST("report")
    Call<HttpResponse<Object>> report(@Header("Authorization") String token, @FieldMap Map<String, Object> params);
}
