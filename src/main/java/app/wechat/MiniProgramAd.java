/*
 * Ad action that opens a WeChat mini program. launchMiniProgram waits 500 ms, then creates an
 * IWXAPI for the ad's wechat_appid and sends a launch request naming wechat_mini_id. getActionText
 * supplies the fixed button label.
 */
package app.wechat;

import android.app.Activity;
import android.os.Handler;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import action.AdAction;

public class MiniProgramAd extends AdAction {
    public MiniProgramAd(SjmDspAdItemData adData) {
        super(adData);
    }
    @Override
    public void launchMiniProgram(final Activity context) {
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(context, MiniProgramAd.this.adItemData.adAction.wechat_appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = MiniProgramAd.this.adItemData.adAction.wechat_mini_id;
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        }, 500);
    }
    @Override
    public String getActionText() {
        return "查看详情";
    }
}
