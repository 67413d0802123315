/*
 * Initializes the SDK with the application context, but only when a config holding "appId" and a
 * context are both present. init() returns true on success and false in every other case.
 */
package adviews;

import android.content.Context;
import android.util.Log;

import ads2.ActionTask;

import org.json.JSONObject;

import sdk.SdkInit;

/**
 * SDK "初始化" Action。
 */

public class SdkInitAdapter extends ActionTask {

    public SdkInitAdapter(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override
    public boolean init() {
        try{
            // Without config or context there is nothing to start, so the method fails at once.
            if( config == null || getContext() == null ){
                return false;
            }
            // JSONObject.getString throws when the key is absent, and the catch below turns that
            // into false.
            String objAppId = config.getString("appId");
            if( objAppId == null ){ return false; }

            Log.d("test", "SjmXFlySdkInitAdapter.objAppId=" + objAppId);
            // The application context is used so the SDK keeps no reference to a shorter-lived
            // context.
            SdkInit.init(getContext().getApplicationContext());

            return true;
        }catch(Exception e){
        }
        return false;
    }
}
