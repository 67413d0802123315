package ttsconfig;

/**
 * When and at which step the voice reward was last offered.
 */
public final class TtsRewardState {
    /**
     * -1 in either field means no offer has been made yet.
     */
    public static long lastTime = -1L;
    public static int lastIndex = -1;

    private TtsRewardState() {
    }
}
