package tone;

import io.SpeechSettings;

/**
 * Applies the tone quality chosen for reading aloud on the mobile network.
 */
public class ToneQualityManager {

    private static final ToneQualityManager INSTANCE = new ToneQualityManager();

    public static ToneQualityManager getInstance() {
        return INSTANCE;
    }

    /** True uses the high-quality tones, false the normal ones. */
    public void setDefaultToneQuality(boolean highQuality) {
        // Each call replaces the earlier choice in SpeechSettings.
        SpeechSettings.setHighQuality(highQuality);
    }
}
