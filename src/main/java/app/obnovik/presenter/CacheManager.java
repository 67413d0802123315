package app.obnovik.presenter;

/**
 * The page's cache listener, given to the web view for the presenter.
 */
public class CacheManager {
    public final ObnoVikPresenter presenter;

    /**
     * Keeps only the presenter; this class declares no callbacks.
     */
    public CacheManager(ObnoVikPresenter presenter) {
        this.presenter = presenter;
    }
}
