/*
 * Starts the WapManager SDK using the "appId" entry of the task's JSON config. init returns true
 * as soon as initSDK has been called, before the listener reports success or error, and both
 * outcomes are only logged.
 */
package wap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.landezo.wapsdk.WapManager;
import cn.landezo.wapsdk.listener.WapInitListener;

import ads2.ActionTask;

import org.json.JSONObject;

public class WapInitTask  extends ActionTask {

    public WapInitTask(Context applicationContext, JSONObject config)
    {
        super(applicationContext,config);
    }

    @Override
    public boolean init(){

        // Returns false without a config or a context. optString returns "" for a missing key, so
        // the isEmpty check below also covers an absent appId.
        if(this.config==null || getContext()==null) return false;

        try{
            String appId=this.config.optString("appId");
            if(TextUtils.isEmpty(appId)){
                return false;
            }

            WapInitListener listener=new WapInitListener(){
                //初始化成功回调
                @Override
                public void onSuccess(){
                    Log.d("init", "WapManager.onSuccess");
                }

                @Override
                public void onError(String s) {
                    Log.i("init", "WapManager.onError | s = " + s);
                }
            };
            WapManager.getInstance().initSDK(getContext(),appId,listener);
            return true;

        }catch (Throwable ex){
            return false;
        }
    }
}
