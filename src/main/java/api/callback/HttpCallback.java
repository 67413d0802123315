/*
 * Turns a Retrofit reply wrapped in HttpResponse into one of two outcomes: onSuccess with the
 * body's data, or onError with an ApiError. A transport failure, a non-2xx HTTP status, and a 2xx
 * reply whose body code isn't 200 each become errors. These carry, in turn, the network-error
 * constants, the HTTP status and message, or the body's code and msg. Subclasses must supply
 * onSuccess, and onError does nothing unless overridden.
 */
package api.callback;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公共 http 回调处理
 */
public abstract class HttpCallback<T> implements Callback<HttpResponse<T>>, ResponseCallback<T> {
    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onFailure(Call<HttpResponse<T>> Call, Throwable t) {
        onError(new ApiError(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
    }

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        if (response.isSuccessful()) {
            HttpResponse<T> httpResponse = response.body();
            if (httpResponse.getCode() == 200) {

                onSuccess(httpResponse.getData());
                return;
            } else {
                onError(new ApiError(httpResponse.getCode(), httpResponse.getMsg()));
                return;
            }
        } else {
            onError(new ApiError(response.code(), response.message()));
        }
    }

    @Override
    public abstract void onSuccess(T data);
}
