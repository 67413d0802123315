/*
 * Checks that the launcher activity shows its intro toast on the first start and not on the
 * second. Both starts go through Start.run with no data, extras or clicks.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchStartTest {
    private static final String LAUNCH = "app.reading.progress.LaunchActivity";

    @Test
    public void launcherShowsTheIntroOnlyOnTheFirstStart() throws Exception {
        String intro = RuntimeEnvironment.getApplication().getString(R.string.novel_launch_intro);

        // With no clicks, Start.run returns a single screen at index 0. Its first line names the
        // activity, and a "[toast]" line follows when a toast was shown.
        List<String> first = Start.run(LAUNCH, null, null, null);
        assertTrue(first.get(0).startsWith("== app.reading.progress.LaunchActivity\n"));
        assertTrue(first.get(0).contains("[toast] " + intro));

        // Start.run counts the toasts already shown when it begins, so the first run's toast can't
        // reappear here. Only a new toast would add a "[toast]" line.
        List<String> second = Start.run(LAUNCH, null, null, null);
        assertEquals(-1, second.get(0).indexOf("[toast]"));
    }
}
