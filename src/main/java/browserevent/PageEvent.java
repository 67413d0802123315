package browserevent;

/**
 * A web page's navigation events: the user went back from it.
 */
public interface PageEvent {
    void onNavigationBack();
}
