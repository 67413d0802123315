package animation;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the warnings that parsing an animation file raises; each is also logged once.
 */
public class CompositionLogger {
    public final List<String> warnings = new ArrayList<>();

    public void warn(String warning) {
        // A repeated warning is added and logged again; nothing is deduplicated.
        Log.w("LOTTIE", warning);
        warnings.add(warning);
    }
}
