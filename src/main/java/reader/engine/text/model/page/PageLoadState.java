package reader.engine.text.model.page;

/**
 * Why a page has no text to show.
 */
public enum PageLoadState {
    Empty,
    Failed_Login,
    Failed_Pay
}
