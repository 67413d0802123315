package adplay;

/**
 * How a chapter-end ad video plays.
 */
public class AdPlayParams {
}
