/*
 * On each event, records the event. It then asks SignManager for a reward, but only when the video
 * activity has a non-empty ad id, a non-empty position id and a nonzero reward type. The reply
 * goes to an EmptyAdCallback, so whatever comes back is dropped.
 */
package app.novel.download;

import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;

import app.callback2.EventCallback;
import util.FileUtils;
import novel.ad.video.SignManager;

/**
 * 视频广告事件回调，参数齐全时通过 SignManager 请求激励上报。
 */
public class AdRequestEventHandler implements EventCallback {

    public final VelroRaJiliVideoActivity activity;

    public AdRequestEventHandler(VelroRaJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        FileUtils.record(event);
        // Dividing milliseconds by 1000 drops the fraction, so 5999 ms becomes 5. The int cast
        // then keeps only the low 32 bits of the seconds value.
        int now = (int) (System.currentTimeMillis() / 1000L);
        if (!TextUtils.isEmpty(VelroRaJiliVideoActivity.getAdId(activity))
                && !TextUtils.isEmpty(VelroRaJiliVideoActivity.getPosId(activity))
                && VelroRaJiliVideoActivity.getRewardType(activity) != 0) {
            SignManager.getInstance().requestReward(
                    VelroRaJiliVideoActivity.getRewardType(activity),
                    now,
                    VelroRaJiliVideoActivity.getAdId(activity),
                    VelroRaJiliVideoActivity.getPosId(activity),
                    new EmptyAdCallback(this));
        }
    }
}
