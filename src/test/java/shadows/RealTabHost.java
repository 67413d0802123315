package shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its framework code: Robolectric's own TabHost shadow keeps the tabs in a list,
 * adds the indicators to the host instead of its TabWidget and finds the widget only through the
 * activity. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets TabSpec run its framework code too, so an indicator view reaches the TabWidget. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
