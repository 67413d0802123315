package endframe;

/**
 * What an ad video's end frame is shown for.
 */
public interface EndFrameStateProvider {
}
