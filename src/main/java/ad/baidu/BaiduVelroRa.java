/*
 * Embeds novel content in a caller-supplied container and maps its click, impression and
 * reading-time callbacks to the inherited onClick, onShow and onCountdown. The constructor only
 * prepares request parameters; setContainer must be called afterwards to build the ad and attach
 * its view.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;

import ads2.VelroRa;
import api.AdError2;
import ad.listener.NovelListener;
import device.DeviceIds;

public class BaiduVelroRa extends VelroRa implements CPUNovelAd.CpuNovelListener {
    public CPUWebAdRequestParam.Builder builder;
    public CPUWebAdRequestParam requestParam;
    public CPUNovelAd velroRa;
    public BaiduVelroRa(Activity context, NovelListener novelListener, String token, String adSourceId) {
        super(context, novelListener, token);
        // Uses the first 16 characters of the device id as the user id, so an id shorter than 16
        // throws StringIndexOutOfBoundsException.
        String customUserId= DeviceIds.getDeviceId(context).substring(0,16).substring(0,16);
        builder=new CPUWebAdRequestParam.Builder();
        builder.setCustomUserId(customUserId);
        // A null or empty adSourceId leaves the sub-channel unset.
        if(!TextUtils.isEmpty(adSourceId)){
            builder.setSubChannelId(adSourceId);
        }
    }
    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        requestParam=builder.build();
        velroRa=new CPUNovelAd(activity,placementId,requestParam,this);
        View view=velroRa.getNovelView();
        if(view!=null){
            container.addView(view);
        }else{
            // A null view is reported as error 6666 and nothing is added to the container.
            onError(new AdError2(6666,"内容加载失败"));
        }
    }

    @Override
    public void onAdClick() {
        onClick();
    }

    @Override
    public void onAdImpression() {
        onShow();
    }

    @Override
    public void onReadTime(long time) {
        onCountdown(time);
    }
}
