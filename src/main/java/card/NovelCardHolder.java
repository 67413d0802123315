package card;

import ad.model.OnlineBookInfo;

/**
 * A book card that was tapped, posted on the event bus with the page it came from.
 */
public class NovelCardHolder {
    public final OnlineBookInfo bookInfo;
    /**
     * from is stored as given. null is not checked.
     */
    public final String from;

    public NovelCardHolder(OnlineBookInfo bookInfo, String from) {
        this.bookInfo = bookInfo;
        this.from = from;
    }
}
