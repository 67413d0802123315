/*
 * Reads the book id, chapter id and reward value from the extras, fills the page with an ad video
 * view, connects a player to it and asks SignManager for a sign with a callback on this activity.
 * RewardTask takes a video URL and, on the UI thread, either starts the player with it or closes
 * the page when the URL is null or empty. The static getters expose the stored extras to other
 * classes.
 */
package com.baidu.searchbox.discovery.novel.video;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import novel.ad.video.AdVideoActivityCallback;
import novel.ad.video.AdVideoPlayer;
import novel.ad.video.SignManager;

/**
 * Plays an incentive video for a chapter; the reward is asked for the book and chapter in the
 * extras once the video is watched.
 */
public class NovelAdVideoActivity extends Activity {
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_REWARD = "reward";

    public String bookId;
    public String chapterId;
    public int reward;
    public AdVideoPlayer player;

    public static String getBookId(NovelAdVideoActivity activity) {
        return activity.bookId;
    }

    public static String getChapterId(NovelAdVideoActivity activity) {
        return activity.chapterId;
    }

    public static int getReward(NovelAdVideoActivity activity) {
        return activity.reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
        // A missing reward extra reads as 0.
        reward = getIntent().getIntExtra(EXTRA_REWARD, 0);
        NovelAdVideoView videoView = new NovelAdVideoView(this);
        setContentView(videoView);
        player = new AdVideoPlayer(this);
        player.onVideoView(videoView);
        player.attachTo(videoView);
        SignManager.getInstance().requestSign(new AdVideoActivityCallback(this), -1, null, null, false);
    }

    @Override
    protected void onDestroy() {
        // The player is created in onCreate and is released here before the activity's own
        // teardown.
        player.release();
        super.onDestroy();
    }

    /** Runs when the video info has been asked for; without a video to play the page closes. */
    public class RewardTask implements Runnable {
        public final String videoUrl;

        public RewardTask(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public void run() {
            // run may be called from any thread, and the player and finish work is moved to the UI
            // thread; on the UI thread already, the block runs at once.
            runOnUiThread(() -> {
                if (videoUrl == null || videoUrl.isEmpty()) {
                    finish();
                } else {
                    player.onVideoUrl(videoUrl);
                    player.start();
                }
            });
        }
    }
}
