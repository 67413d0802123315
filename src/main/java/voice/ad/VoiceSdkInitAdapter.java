/*
 * Initializes the speech SDK from a JSON config that holds appId and appKey, with debug and toast
 * output turned off. init() returns true only when the SDK init call completes; a missing config
 * or context, a missing key, or anything thrown along the way yields false.
 */
package voice.ad;

import android.content.Context;
import android.util.Log;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import ads2.ActionTask;

import org.json.JSONObject;

public class VoiceSdkInitAdapter extends ActionTask {

    public VoiceSdkInitAdapter(Context appContext, JSONObject config) {
        super(appContext, config);
    }

    @Override
    public boolean init() {
        if(config==null||getContext()==null){
            return false;
        }
        try {
            // getString throws JSONException for a missing key, which the Throwable catch below
            // turns into false.
            String appId = config.getString("appId");
            String appKey = config.getString("appKey");
            Log.d("test", "SjjmVoliceSdkInitAdapter.appid="+appId);
            if(appId != null){
                SpeechVoiceSdk.init(getContext(),new VoiceConfig.Builder()
                        .appId(appId)
                        .appSecret(appKey)
                        .debug(false)
                        .showToast(false)
                        .build()
                );
                return true;
            }
        }catch (Throwable e){}
        return false;
    }
}
