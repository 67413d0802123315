/*
 * Bus callback for the theme-change event: whatever the event carries, it reapplies the
 * processor's colours using the current NightModeHelper state.
 */
package app.reader.ad;

import app.callback2.EventCallback;
import app.runtime.NightModeHelper;

public class AdThemeCallback implements EventCallback {
    public final ReaderAdViewProcessor processor;

    public AdThemeCallback(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onEvent(Object event) {
        processor.onNightModeChanged(NightModeHelper.isReady());
    }
}
