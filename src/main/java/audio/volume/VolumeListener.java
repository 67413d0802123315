package audio.volume;

/**
 * Told of the media volume when observing starts and each time it changes.
 */
public interface VolumeListener {

    /**
     * volume is what the VolumeCalculator in use computed, not the raw stream level.
     */
    void onVolumeChanged(float volume);
}
