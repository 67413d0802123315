package comment;

/**
 * The comment entry shown at a chapter's end: how many comments, the tip text and the list page.
 */
public class ChapterCommentData {
    /**
     * Public fields set directly; unset strings stay null and the count stays 0.
     */
    public int count;
    public String text;
    public String listUrl;
    public String commentId;
}
