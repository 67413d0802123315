/*
 * Holds one comment's author name, text, praise count, id and publish time as serializable public
 * fields; the id can also be replaced later through setCommentId.
 */
package app.reader.download.buy;

import java.io.Serializable;

/**
 * One comment on a book.
 */
public class CommentItem implements Serializable {
    public String userName;
    public String content;
    public int praiseCount;
    public String commentId;
    public String publishTime;

    public CommentItem() {
    }

    public CommentItem(String userName, String content, int praiseCount, String commentId, String publishTime) {
        this.userName = userName;
        this.content = content;
        this.praiseCount = praiseCount;
        this.commentId = commentId;
        this.publishTime = publishTime;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
