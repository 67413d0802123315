package reader.page;

/**
 * How images are fitted to the page.
 */
public enum FitMode {
    covers
}
