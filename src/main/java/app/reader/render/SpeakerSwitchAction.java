/*
 * Switches the reader to another speaker profile by posting a ReaderThemeUpdateTask to the main
 * looper. The action counts as unsupported, so execute skips it, when speaker already equals the
 * current profile name; speaker must be non-null.
 */
package app.reader.render;

import android.os.Handler;
import android.os.Looper;
import reader.controller.ReaderController;

public class SpeakerSwitchAction extends ReaderAction {
    public String speaker;

    public SpeakerSwitchAction(ReaderController controller, String value) {
        super(controller);
        speaker = value;
    }

    @Override
    public void perform(Object... payload) {
        new Handler(Looper.getMainLooper()).post(new ReaderThemeUpdateTask(this));
    }

    @Override
    public boolean isSupported() {
        return !speaker.equals(this.host.getCurrentProfileName());
    }
}
