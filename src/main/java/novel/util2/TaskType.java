/*
 * Int constants naming the request kinds, passed to ApiTask as its priority. The values are
 * distinct and run without gaps from 0 to 27, so a new kind would take 28 to keep them unique.
 * SHELF_SYNC, SYNC_SHELF and SHOUBAI_SHELF_SYNC are three separate values, so their names must not
 * be swapped.
 */
package novel.util2;

/**
 * Request kinds of the novel API; each task passes one as its priority.
 */
public final class TaskType {
    public static final int DEFAULT = 0;
    public static final int BUY = 1;
    public static final int PURCHASE = 2;
    public static final int READER = 3;
    public static final int ACTION = 4;
    public static final int AD_WORD = 5;
    public static final int RECOMMEND = 6;
    public static final int SHELF_SYNC = 7;
    public static final int SHELF_GET = 8;
    public static final int SYNC = 9;
    public static final int SYNC_SHELF = 10;
    public static final int SHOUBAI_SHELF_SYNC = 11;
    public static final int OFFLINE = 12;
    public static final int CONTENT = 13;
    public static final int COMMENT = 14;
    public static final int PRESS = 15;
    public static final int REDIRECT = 16;
    public static final int REWARD_AD = 17;
    public static final int VIDEO_INFO = 18;
    public static final int VIDEO_REWARD = 19;
    public static final int BOOK_FREE = 20;
    public static final int ERROR_REPORT = 21;
    public static final int REQUEST_METHOD = 22;
    public static final int HIJACK_GID = 23;
    public static final int PIRATED_CHAPTER = 24;
    public static final int PIRATED_CONTENT = 25;
    public static final int PIRATED_CONTENT_EXTRA = 26;
    public static final int CHAPTER = 27;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private TaskType() {
    }
}
