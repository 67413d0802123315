/*
 * Launches a reward video render into its reward page under Robolectric and records each listener
 * callback in order. It checks that the page shows the ad title and that a second launch is
 * refused.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api.RewardVideoAdListener;
import error.AdError;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdRenderTest {

    @Test
    public void launchedRewardPageShowsTheAdAndTheListenerHearsEachStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> steps = new ArrayList<>();
        SjmDspAdItemData item = new SjmDspAdItemData();
        item.title = "dsp-reward-01";
        // The render holds the activity only through a weak reference; each listener method
        // appends a tag to steps so the order can be compared at the end.
        RewardVideoAdRender render = new RewardVideoAdRender(item, new WeakReference<>(activity),
                new RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        steps.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        steps.add("click");
                    }

                    @Override
                    public void onVideoComplete() {
                        steps.add("complete");
                    }

                    @Override
                    public void onReward(String tradeId) {
                        steps.add("reward");
                    }

                    @Override
                    public void onAdClose() {
                        steps.add("close");
                    }

                    @Override
                    public void onAdError(AdError error) {
                        steps.add("error");
                    }
                });

        // launch only sends an intent, which Robolectric does not run. The test takes the started
        // intent from the host's shadow and builds it into an activity with setup.
        render.launch(activity);
        ActivityController<SjmDspRewardVideoActivity> page = Robolectric.buildActivity(
                SjmDspRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The ad text is the first child of the content frame, and the title is prefixed with "Ad
        // ".
        TextView ad = (TextView) ((android.view.ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad dsp-reward-01", ad.getText().toString());
        ad.performClick();
        // Taking the page down through pause, stop and destroy is what gives the close callback.
        page.pause().stop().destroy();

        // The expected order has show, complete and reward before click, so the page gives them
        // during setup, before the click.
        assertEquals(List.of("show", "complete", "reward", "click", "close"), steps);
        // A second launch of the same render answers false.
        assertFalse(render.launch(activity));
    }
}
