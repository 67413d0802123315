/*
 * Turns a tap on the ad's rating text into an ad click on the held video view, reported as the hot
 * area rather than the title or button.
 */
package adlistener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;
import novel.sdk.ad.base.stat.type.AdClickArea;

/**
 * A click on the ad's rating text.
 */
public class AdRatingClickListener implements View.OnClickListener {
    public final VelroRaJiliVideoView videoView;

    public AdRatingClickListener(VelroRaJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.onAdClicked(AdClickArea.HOT_AREA);
    }
}
