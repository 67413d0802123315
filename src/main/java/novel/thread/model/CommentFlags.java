/*
 * Plain holder of a comment's sort order and its hot, locked, top and essence flags.
 */
package novel.thread.model;

public class CommentFlags {
    public int sortOrder;
    public boolean isHot;
    public boolean isLocked;
    public boolean isTop;
    public boolean isEssence;
}
