/*
 * Lets page JavaScript either report game and reward events to the app as broadcasts, or load and
 * show ads through AdLoader. Each event method packs its arguments into an Intent with action
 * "SjmSDK_Message" and an "event" extra naming the call, then sends it through the context set by
 * attach. Each load method replaces the shared adLoader field with a new loader and starts it at
 * once. showAd later shows whichever loader was stored last, on the UI thread. Loaders built with
 * this bridge as listener pass their results back to the page through the inherited helpers, under
 * the name sjmJSAdSdkCallBack.
 */
package jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import adloader.AdLoader;
import adloader.CallbackListener;
import adloader.RewardListener;

public class AdJsBridge extends JsBridgeBase implements CallbackListener, RewardListener {
    public static final String logTag = "a";
    /**
     * Holds only the most recent loader: every load call overwrites it, so an earlier loader that
     * was never shown can no longer be reached by showAd.
     */
    public AdLoader   adLoader;

    public AdJsBridge()
    {
        super();
        // Overrides the base default so that executeCallBack calls the page function
        // sjmJSAdSdkCallBack.
        callBackName="sjmJSAdSdkCallBack";
    }

    public static AdLoader getAdLoader(AdJsBridge bridge)
    {
        return bridge.adLoader;
    }

    @JavascriptInterface
    public void onSjmUserBehavior(final String uid,final String behavior)
    {
        Log.i(logTag, "onSjmUserBehavior");
        // Receivers filter on the shared action and tell events apart by the "event" extra. uid is
        // passed exactly as given, so it may be null. context must already be set by attach, or
        // this throws NullPointerException.
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "onSjmUserBehavior");
        intent.putExtra("uid", uid);
        intent.putExtra("behavior", behavior);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void gameExit(final String uid)
    {
        Log.i(logTag, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "gameExit");
        intent.putExtra("uid", uid);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void onSjmAdReward(final String uid,final int rewardIntegral)
    {
        Log.i(logTag, "gameExit");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "onSjmAdReward");
        intent.putExtra("uid", uid);
        // The amount is stored as an int extra, so receivers must read it with getIntExtra.
        intent.putExtra("rewardIntegral", rewardIntegral);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralNotEnough(final String uid,final int needIntegral)
    {
        Log.i(logTag, "integralNotEnough");
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "integralNotEnough");
        intent.putExtra("uid", uid);
        intent.putExtra("needIntegral", needIntegral);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void integralExpend(final String uid,final int expendIntegral)
    {
        Log.i(logTag,  "integralExpend,expendIntegral=" + expendIntegral);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "integralExpend");
        intent.putExtra("uid", uid);
        intent.putExtra("expendIntegral", expendIntegral);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void finishTasks(final String uid,final int finishTasks)
    {
        Log.i(logTag,  "finishTasks,finishTasks=" + finishTasks);
        Intent intent = new Intent();
        intent.setAction("SjmSDK_Message");
        intent.putExtra("event", "finishTasks");
        intent.putExtra("uid", uid);
        intent.putExtra("finishTasks", finishTasks);
        this.context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void loadAd(String appid,String uid)
    {
        // The cast requires that attach was given an Activity, otherwise it throws
        // ClassCastException. The bridge is passed as the listener, so results come back through
        // callback.
        this.adLoader = new AdLoader((Activity) this.context,appid,uid,this);
        this.adLoader.load();
    }

    @JavascriptInterface
    public void loadGameAd(String advertiserId,String slotGroupId,String appid,String uid,String slotId, int ext)
    {
        Log.d("test","SjmJSAdDuoWan1");
        // This overload passes no listener, so this loader's results do not reach callback or
        // callbackWithReward.
        this.adLoader = new AdLoader((Activity)  this.context,advertiserId,slotGroupId,appid,uid,slotId,ext);
        this.adLoader.load();
    }

    @JavascriptInterface
    public void loadAdWithUser(String adpid,String uid,String tagid,int ext,String token)
    {
        this.adLoader = new AdLoader((Activity) this.context,adpid,uid,tagid,ext,token,this);
        this.adLoader.load();
    }

    @JavascriptInterface
    public void loadAd(String adpid,String uid,String tagid,String advertiserid,int ext,int adpos)
    {
        // The bridge is passed twice, as CallbackListener and as RewardListener, so reward results
        // from this loader arrive in callbackWithReward.
        this.adLoader = new AdLoader((Activity) this.context,adpid,tagid,advertiserid,ext,adpos,uid,this, this);
        this.adLoader.load();
    }

    @JavascriptInterface
    public void loadAd(String adpid,String uid,String tagid,int ext,String token)
    {
        // Builds the loader the same way as loadAdWithUser, so the two entry points behave
        // identically.
        this.adLoader = new AdLoader((Activity) this.context,adpid,uid,tagid,ext,token,this);
        this.adLoader.load();
    }

    @JavascriptInterface
    public void startWechatMini(String appId, String mini_id, String mini_path,int type)
    {
        Log.d("test","appid"+appId+",,mini_id="+mini_id);
        // The appId given by the page is used to create the API object. userName is the mini
        // program's original id, and path may carry query parameters.
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mini_id; // 填小程序原始id
        req.path = mini_path;           //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // This assignment replaces the constant set just above, so the type value sent by the page
        // decides which mini-program build opens.
        req.miniprogramType=type;
        api.sendReq(req);
    }

    /**
     * JavascriptInterface methods run off the UI thread, so display is posted to the UI thread.
     * adLoader is read when the Runnable runs: if no load call has happened by then, nothing is
     * shown.
     */
    @JavascriptInterface
    public void showAd()
    {
        ((Activity) this.context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if ( getAdLoader(AdJsBridge.this)!= null )
                {
                    getAdLoader(AdJsBridge.this).show();
                }
            }
        });
    }

    @Override
    public void callback(String fun, String result)
    {
        // executeCallBack switches to the UI thread itself, so loaders may call this from any
        // thread.
        executeCallBack(fun,result);
    }

    @Override
    public void callbackWithReward(final String fun, final String result, final int reward, final int stepNum, final boolean multipleReward)
    {
        // Forwards all five values unchanged. The base helper turns them into quoted string
        // arguments of the page function.
        executeCallBackWithReward(fun,result,reward,stepNum,multipleReward);
    }
}
