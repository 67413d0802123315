package reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import ad.video.player.AdVideoController;

/**
 * On Wi-Fi the ad pages of a book with a video ad (the content server gives book 1003 one) play
 * the video in the ad's player frame; the platform's player takes any address as a minute-long clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderVideoAdTest extends ReaderBookTest {
    @Test
    public void anAdPageOfABookWithAVideoAdPlaysTheVideo() throws Exception {
        playAdVideo();
        assertTrue(AdVideoController.player.getVideoInfo().contains("/advideo?id=1003-"));
    }

    @Test
    public void settingThePlayingVideoToNotPlayingPausesIt() throws Exception {
        playAdVideo();
        AdVideoController.player.setPlaying(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AdVideoController.player.isPlaying());
        assertTrue(AdVideoController.player.isPaused());
    }

    @Test
    public void aPausedVideoResumedPlaysAgain() throws Exception {
        playAdVideo();
        AdVideoController.onPlaybackEnd(false, false);
        AdVideoController.player.resumePlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdVideoController.player.isPlaying());
    }

    /** Turns the pages of book 1003 on Wi-Fi until its video ad plays in the ad page's player frame. */
    private void playAdVideo() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        FBReader reader = open(book(1003L, "The Night Ferry")).get();
        ZLAndroidWidget page = reader.getWidget();
        await(() -> page.getPageCount() > 1);
        // The reader's ad pages, until one shows the video ad (the first may show a banner).
        for (int taps = 0; taps < 12 && shownFrame(reader) == null; taps++) {
            tapOnce(page, 0.9f);
            await(() -> !page.getPageText().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ViewGroup frame = shownFrame(reader);
        assertSame(AdVideoController.player.getContentView(), frame.getChildAt(0));
        await(() -> AdVideoController.player.isPlaying());
    }

    /** The ad page's player frame, when it shows on screen. */
    private static ViewGroup shownFrame(FBReader reader) {
        ViewGroup frame = reader.getAdRoot().findViewById(R.id.layout_player);
        return frame != null && frame.isShown() && frame.getHeight() > 0 ? frame : null;
    }
}
