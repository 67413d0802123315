/*
 * Plain holder that pairs a DanmuConfig header and an untyped item list with ChapterCommentData,
 * which getInfo returns.
 */
package novel.thread.model;

import java.util.List;

import comment.ChapterCommentData;
import danmu.DanmuConfig;

public class ListModel{
    public DanmuConfig header;
    public List items;
    public ChapterCommentData info;

    public ChapterCommentData getInfo() {
        return info;
    }
}
