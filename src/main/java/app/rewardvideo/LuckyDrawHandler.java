/*
 * Loads a reward video with a limited number of retries. Each request spends one attempt from
 * LuckyDrawHolder.drawCount and asks the repository for an ad. The success and failure callbacks
 * route back through LuckyDrawHolder.handler to onResult or request. A loaded ad opens the video
 * activity tagged with 4000. An empty result, or no attempts left, shows a toast saying the reward
 * is gone and to try again.
 */
package app.rewardvideo;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;

import ad.model2.AdItem;
import app.velrora.VelroRaRepository;
import telrevo.TelreVoHelper;
import novel.util2.ApiCallback;
import novel.util2.NovelUtils;

import app.ui.toast.NovelToast;

public final class LuckyDrawHandler implements ApiCallback {

    @Override
    public void request() {
        // Example: with drawCount 2, two loads are tried; after two failures the third request
        // finds 0 and shows the toast.
        if (LuckyDrawHolder.drawCount > 0) {
            LuckyDrawHolder.drawCount--;
            VelroRaRepository.INSTANCE.loadTtsRewardAdV2(new RewardSuccessCallback(this), new RewardFailCallback(this));
        } else {
            NovelToast.make(TelreVoHelper.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onResult(Object result) {
        AdItem adItem = (AdItem) result;

        if (adItem != null) {
            // The same 4000 goes into adType and the source extra, which separates this path from
            // the 5000 one.
            adItem.adType = 4000;
            Intent jiliVideoIntent = new Intent(TelreVoHelper.getAppContext(), VelroRaJiliVideoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            jiliVideoIntent.putExtra("no_ad_invoke_encourage_video_data_info", adItem);
            jiliVideoIntent.putExtra("source_invoke_encourage_video", 4000);
            // The video activity is started from the application context, hence the new-task flag
            // added above.
            NovelUtils.startActivityShowToast(TelreVoHelper.getAppContext(), jiliVideoIntent);
        } else {
            NovelToast.make(TelreVoHelper.getAppContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
