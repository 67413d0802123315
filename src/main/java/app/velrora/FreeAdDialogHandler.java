/*
 * Runs when the free-ad dialog is confirmed. It dismisses the dialog, sends a show statistic when
 * an ad config is present, and starts a reward ad load whose result is forwarded to the
 * ApiCallback taken from a fresh AdRequest. With autoPlay set, the chapter-end reward ad is
 * requested; otherwise the general reward ad from loadVelroRa is requested.
 */
package app.velrora;

import android.app.Dialog;
import android.view.View;

import app.config4.ClickThrottle;
import app.reader.download.buy.AdClickInfo;
import app.request.AdRequest;
import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;

public final class FreeAdDialogHandler {
    public final AdClickInfo adConfig;
    public final boolean autoPlay;

    public FreeAdDialogHandler(AdClickInfo adConfig, boolean autoPlay) {
        this.adConfig = adConfig;
        this.autoPlay = autoPlay;
    }

    public void onDialogConfirmed(Object dialogObj, Object viewObj) {
        Dialog dialog = (Dialog) dialogObj;
        View view = (View) viewObj;
        dialog.dismiss();
        if (adConfig != null) {
            NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", "1086", "addetailurl", null, "encourage");
        }
        ApiCallback callback = new AdRequest().callback;
        // When that callback is null, no ad is requested at all.
        if (callback != null) {
            if (autoPlay) {
                VelroRaRepository.INSTANCE.loadChapterEndAd(
                        new DialogAdSuccessListener(this, callback),
                        new DialogAdCloseListener(this, callback)
                );
            } else {
                VelroRaRepository.INSTANCE.loadVelroRa(
                        new DialogAdShowListener(this, callback),
                        new DialogAdCancelListener(this, callback)
                );
            }
        }
    }

}
