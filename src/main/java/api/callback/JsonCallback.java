/*
 * Raw Retrofit callback that reads the reply body as text and checks its JSON code field. When
 * that code is 200, it hands the untouched text to onSuccess, so subclasses parse it themselves.
 * Every other path ends in onError: a non-2xx status, an unreadable or non-JSON body, a transport
 * failure, or any other code.
 */
package api.callback;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback implements Callback {
    @Override
    public void onFailure(Call Call, Throwable t) {
        onError(new ApiError(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
    }

    @Override
    public void onResponse(Call Call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = (ResponseBody) response.body();

            JSONObject json;
            try {
                String result = body.string();
                json = new JSONObject(result);
                // optInt gives 0 and optString an empty string for absent fields, so a body of {}
                // reaches onError with code 0 and an empty message.
                int code = json.optInt("code");
                String msg = json.optString("msg");
                if (code == 200) {
                    onSuccess(result);
                } else {
                    onError(new ApiError(code, msg));
                }
            } catch (IOException | JSONException e) {
                // Reading or parsing failures are reported with the same constants as a transport
                // failure.
                onError(new ApiError(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, e));
            }
        } else {
            onError(new ApiError(response.code(), response.message()));
        }
    }

    public abstract void onError(ApiError error);

    public abstract void onSuccess(String json);
}
