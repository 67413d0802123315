package fo;

import novel.sdk.core.plugin.PayStatus;

/**
 * A chapter that must be bought before it is read: its book, title, preview text, the chapter,
 * its extra JSON (with the "cid") and the purchase state.
 */
public class PayChapterInfo {
    public String bookId;
    public String title;
    public String content;
    public String extraInfo;
    public ChapterInfo chapter;
    /**
     * A new entry starts as not paid until the purchase state is set.
     */
    public PayStatus status = PayStatus.STATUS_NOT_PAY;
    /** The reader's progress value reported with the purchase state. */
    public int progress;
}
