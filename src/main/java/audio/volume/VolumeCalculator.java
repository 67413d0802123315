package audio.volume;

/**
 * Turns a stream volume and its maximum into the volume value the listener is told.
 */
public interface VolumeCalculator {

    /**
     * volume and max belong to the same stream, so volume is at most max.
     */
    float calculate(int volume, int max);
}
