package bookshelf.handlers;

/**
 * Posted to have the shelf tab sync its books; type tells where from (1 reader, 2 free-ad).
 */
public class TabSyncEvent {
    /**
     * Only 1 and 2 are named. Other values pass unchecked.
     */
    public final int type;

    public TabSyncEvent(int type) {
        this.type = type;
    }
}
