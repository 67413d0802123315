/*
 * Runnable for the UI thread that puts the owner's live ad view into the reader's ad root and
 * shows it. It pauses playback first. It re-attaches the view only when the root doesn't already
 * hold exactly that view. It then moves BannerManager to state 0 or 3, depending on whether the ad
 * may show a banner. Finally it starts the owner's updater.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import io.NovelLog;
import io.PlaybackController;
import app.novel.reader.ReaderUtils;

import org.geometerplus.android.fbreader.FBReader;

public class AdShowTask implements Runnable {
    public final InlineAd owner;
    public final FBReader reader;

    public AdShowTask(InlineAd adPage, FBReader readerActivity) {
        owner = adPage;
        reader = readerActivity;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getAdRoot();
        if (adRoot == null || owner.adView == null)
            return;
        PlaybackController.getInstance().setActive(false);
        // If the root already holds only this ad view, making it visible is enough, and the detach
        // and re-add are skipped.
        if (adRoot.getChildCount() == 1 && adRoot.getChildAt(0) == owner.adView) {
            adRoot.setVisibility(View.VISIBLE);
            return;
        }
        adRoot.removeAllViews();
        NovelLog.log("adinside", "adRoot.removeAllViews(); ");
        // A view may have only one parent, so it is detached first. AdapterView parents are left
        // alone because they don't support removeView.
        if (owner.adView.getParent() != null && !AdapterView.class.isInstance(owner.adView.getParent())) {
            ((ViewGroup) owner.adView.getParent()).removeView(owner.adView);
            NovelLog.log("adinside", "adRoot.removeView(mAdView) = " + owner.adView);
        }
        // pageId is the chapter key that requestAd computed for the page this ad belongs to.
        ReaderUtils.queryReaderString("setCurPageId", owner.pageId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adRoot.addView(owner.adView, params);
        NovelLog.log("adinside", "adRoot.addView(); ");
        adRoot.setVisibility(View.VISIBLE);
        // A visible ad sends BannerManager to state 0 unless it is already shown; a hidden ad
        // always sends state 3.
        if (owner.isAdVisible()) {
            if (!BannerManager.getInstance().isModeShown()) {
                BannerManager.getInstance().dispatchState(0);
            }
        } else {
            BannerManager.getInstance().dispatchState(3);
        }
        if (owner.updater != null) {
            // The zero delay queues the updater to run after this attach and layout pass.
            owner.adView.postDelayed(owner.updater, 0);
        }
    }
}
