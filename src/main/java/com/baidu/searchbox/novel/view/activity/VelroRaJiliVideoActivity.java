package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;

import ad.model2.AdItem;

/**
 * Plays a reward video ad. The ad comes in the "no_ad_invoke_encourage_video_data_info" extra, the
 * caller's kind in "source_invoke_encourage_video"; "adId" and "posId" name the ad slot. The
 * video view plays it and, once it is watched, grants the reward and closes the page.
 */
public class VelroRaJiliVideoActivity extends Activity {
    private String adId;
    private String posId;
    private int rewardType;
    public VelroRaJiliVideoView videoView;

    public static String getAdId(VelroRaJiliVideoActivity activity) {
        return activity.adId;
    }

    public static String getPosId(VelroRaJiliVideoActivity activity) {
        return activity.posId;
    }

    public static int getRewardType(VelroRaJiliVideoActivity activity) {
        return activity.rewardType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getIntent().getStringExtra("adId");
        posId = getIntent().getStringExtra("posId");
        // A missing extra reads as 0.
        rewardType = getIntent().getIntExtra("source_invoke_encourage_video", 0);
        videoView = new VelroRaJiliVideoView(this);
        setContentView(videoView);
        // The data is handed over after the view is the content view. A missing extra gives null.
        videoView.setVelroRaDataInfo(
                (AdItem) getIntent().getSerializableExtra("no_ad_invoke_encourage_video_data_info"));
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        videoView.releasePlayer();
        super.onDestroy();
    }

    /** The end of the video with its reward result (null for none): the page closes. */
    public class AdResult implements Runnable {
        public final Object result;

        public AdResult(Object result) {
            this.result = result;
        }

        @Override
        public void run() {
            // Hops to the UI thread, so run may be called from any thread. result is not read.
            runOnUiThread(VelroRaJiliVideoActivity.this::finish);
        }
    }
}
