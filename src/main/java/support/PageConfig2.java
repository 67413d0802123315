package support;

/**
 * The measured height of a reader page, kept once the page view has been laid out (0 before).
 */
public class PageConfig2 {
    /**
     * Read sites must treat 0 as not yet measured.
     */
    public int height;
}
