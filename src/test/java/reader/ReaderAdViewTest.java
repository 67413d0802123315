/*
 * Checks the reader's ad slot processor, taken from the view factory singleton after a slot view
 * is requested. Each test feeds its data callback a banner or a failure, runs the main looper, and
 * then reads the slot's views, the processor's state and the slot's background.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import ad.model.AdResponse;
import api.PluginHost;
import app.novel.reader.ReaderHelper;
import app.reader.ad.AdBannerHolder;
import app.reader.ad.ReaderAdViewProcessor;
import com.example.novelaarmerge.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReaderAdViewTest extends ReaderBookTest {

    /**
     * One ad whose info carries an extra parameter and a single banner-style material with one
     * image.
     */
    private static final String BANNER = "{\"ad_type_new\":1,\"afd\":{\"ad\":[{\"adInfo\":[{"
            + "\"extra\":[{\"k\":\"extraParam\",\"v\":\"e1\"}],"
            + "\"material\":[{\"info\":[{\"style\":\"banner\",\"images\":[\"http://127.0.0.1/b.png\"]}]}]"
            + "}]}]}}";

    @Test
    public void loadedBannerShowsInTheChapterAdSlot() throws Exception {
        ViewGroup slot = (ViewGroup) ReaderViewFactory.getInstance().getAdView("get_ad_view", null, "c1");
        ReaderAdViewProcessor processor = ReaderViewFactory.getInstance().adView;

        // The response is handed straight to the processor's callback, so no request is made.
        processor.dataCallback.onDataLoaded(new AdResponse(new JSONObject(BANNER)));
        // Runs whatever the callback posted to the main looper before the views are checked.
        ShadowLooper.idleMainLooper();

        assertNotNull(slot.findViewById(R.id.ad_banner_inside));
        assertEquals(2, processor.adState);
        // The banner's info is kept by the holder under the slot's chapter id.
        assertNotNull(AdBannerHolder.getInstance().getVideoInfo("c1"));
    }

    @Test
    public void failedLoadHidesTheBlockedSlot() {
        View slot = ReaderViewFactory.getInstance().createView("get_lite_reader_ad_view", "c2");

        ReaderViewFactory.getInstance().adView.dataCallback.onDataFail();
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void aBannerInTheReadersDayThemeTakesThePagesColor() throws Exception {
        // The previous host is returned and put back in the finally block, so later tests see the
        // original.
        PluginHost host = answerTheReadersTheme();
        try {
            openBook();
            ReaderViewFactory.getInstance().getAdView("get_ad_view", null, "c3");
            ReaderAdViewProcessor processor = ReaderViewFactory.getInstance().adView;
            processor.dataCallback.onDataLoaded(new AdResponse(new JSONObject(BANNER)));
            ShadowLooper.idleMainLooper();

            // In day mode the root's background must be a plain color equal to the reader page's
            // background color; any other drawable fails the cast.
            processor.onNightModeChanged(false);

            assertEquals(ReaderHelper.getReaderCore().getBackgroundColor(),
                    ((ColorDrawable) processor.rootLayout.getBackground()).getColor());
        } finally {
            PluginHost.instance = host;
        }
    }
}
