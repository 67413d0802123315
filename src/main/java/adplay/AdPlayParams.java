package adplay;

/**
 * How a chapter-end ad video plays.
 */
public class AdPlayParams {
    public boolean muted = true;
    public boolean autoPlay;
}
