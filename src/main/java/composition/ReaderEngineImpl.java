package composition;

/**
 * A parsed vector animation, whose image and font assets are loaded for it.
 */
public class ReaderEngineImpl {
}
