package routing;

import app.obnovik.presenter.BookInfo;

/**
 * The "datachannel" scheme dispatcher of a light browser page: the page it answers for and its
 * parameters.
 */
public class RouteDispatcher {
    public final BookInfo page;
    public final DispatchParams params;

    public RouteDispatcher(BookInfo page, DispatchParams params) {
        this.page = page;
        this.params = params;
    }
}
