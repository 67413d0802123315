package sjmad;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.request.SjmDspAdRequest;

import java.lang.ref.WeakReference;

import adapter.AdAdapter;
import api.AdConfig;
import api.AdError2;
import api.RewardVideoAdListener;
import app.ad.view.RewardVideoAdRender;
import error.AdError;

/**
 * Reward video of the own network ("Sjm"): the mediation's own DSP answers the unit's ad, its
 * render plays it on the DSP's reward page, and each step of the render reaches the listener.
 */
public class SjmRewardVideoAdapter extends AdAdapter implements RewardVideoAdListener {
    public RewardVideoAdRender render;

    public SjmRewardVideoAdapter(Activity activity, String posId, AdConfig listener, boolean volumeOn) {
        super(activity, posId, listener, volumeOn);
    }

    @Override
    public void loadAd() {
        // Cleared first, so a show before the new ad arrives reports an error instead of playing
        // the old ad.
        render = null;
        SjmDspAdRequest.load(posId, item -> {
            // The activity is held weakly, so a loaded ad does not keep it alive.
            render = new RewardVideoAdRender(item, new WeakReference<>(getActivity()), this);
            reportLoaded(posId);
            notifyVideoCached();
        });
    }

    @Override
    public void showAd() {
        // Without a loaded ad, or once it has closed, the page is not opened: error 999001.
        if (render == null || !render.launch(getActivity())) {
            reportError(new AdError2(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            return;
        }
        // Marked shown only after the page has opened.
        markShown();
    }

    @Override
    public void onAdShow() {
        notifyShown();
    }

    @Override
    public void onAdClick() {
        notifyClicked();
    }

    @Override
    public void onVideoComplete() {
        notifyVideoComplete();
    }

    @Override
    public void onReward(String tradeId) {
        // The trade id is not passed on; the reward is reported by position id.
        reportRewardVerified(posId);
    }

    @Override
    public void onAdClose() {
        notifyClosed();
    }

    @Override
    public void onAdError(AdError error) {
        // DSP errors are passed on with their own code and message.
        reportError(new AdError2(error.getErrorCode(), error.getErrorMsg()));
    }
}
