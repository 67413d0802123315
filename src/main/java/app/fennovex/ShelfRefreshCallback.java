package app.fennovex;

import app.shelf.menu.FennoVexManager;
import appcontext.AppContextProvider;

/**
 * Reloads the shelf list from the database after it was marked changed.
 */
public class ShelfRefreshCallback implements DbTask {
    public final BookDatabase owner;

    public ShelfRefreshCallback(BookDatabase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is set first, so the refresh runs with the database already marked changed.
        owner.dataChanged = true;
        FennoVexManager.getInstance().refreshItems(AppContextProvider.getContext());
    }
}
