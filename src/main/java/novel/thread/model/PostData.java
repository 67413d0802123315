/*
 * Plain holder of one post: topic id, AdData author, untyped comment and reply lists, and
 * CommentFlags. The constructor stores each argument as passed, with no null checks.
 */
package novel.thread.model;

import java.util.List;

import ad.model.AdData;

public class PostData {
    public String topicId;
    public AdData author;
    public List comments;
    public List replies;
    public CommentFlags flags;

    public PostData(AdData author, String topicId, List comments, List replies, CommentFlags flags) {
        this.topicId = topicId;
        this.author = author;
        this.comments = comments;
        this.replies = replies;
        this.flags = flags;
    }
}
