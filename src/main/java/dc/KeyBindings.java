package dc;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's key bindings, kept under a name ("Keys"): which action a key starts, on a short or
 * a long press. The volume keys turn the pages, and back leaves the reader.
 */
public class KeyBindings {
    public final String name;
    private final Map<String, String> bindings = new HashMap<>();

    public KeyBindings(String name) {
        this.name = name;
        bind(KeyEvent.KEYCODE_VOLUME_UP, false, "volumeKeyScrollBackward");
        bind(KeyEvent.KEYCODE_VOLUME_DOWN, false, "volumeKeyScrollForward");
        bind(KeyEvent.KEYCODE_BACK, false, "exit");
    }

    public void bind(int key, boolean longPress, String action) {
        // The key is the key code as text, plus ":long" for a long press. For example, volume up
        // is "24" and its long press "24:long". A second bind for the same key replaces the first.
        bindings.put(key + (longPress ? ":long" : ""), action);
    }

    /** The action of the key, or null when it has none. */
    public String getBinding(int key, boolean longPress) {
        return bindings.get(key + (longPress ? ":long" : ""));
    }

    public boolean hasBinding(int key, boolean longPress) {
        return getBinding(key, longPress) != null;
    }

    /** The chapter made ready last, whether it must be paid for, and its total position. */
    public int readyChapter = -1;
    public boolean readyNeedsCharge;
    public String readyTotal;

    public void onReady(int chapterIndex, boolean needCharge, String doubleTotal) {
        readyChapter = chapterIndex;
        readyNeedsCharge = needCharge;
        readyTotal = doubleTotal;
    }
}
