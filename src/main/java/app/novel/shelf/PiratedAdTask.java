package app.novel.shelf;

import app.novel.catalog.AdLoader;
import novel.util2.ApiTask;
import novel.util2.TaskType;

/**
 * Asks for the ad shown on pirated-site pages; the first reply item is read by AdLoader into an
 * AdInfo.
 */
public class PiratedAdTask extends ApiTask {

    public PiratedAdTask() {
        super("piratedad", TaskType.PIRATED_CONTENT);
        // Replies are read by this AdLoader, not by a parseResponse override.
        parser = new AdLoader();
    }
}
