/*
 * Plain holder of a book gid, chapter id and progress text, each defaulting to empty.
 */
package app.novel.shelf;

public class ShelfProgressItem {
    public String gid = "";
    public String chapterId = "";
    public String progress = "";
}
