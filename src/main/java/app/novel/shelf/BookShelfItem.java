/*
 * Plain data holder for one shelf book, made of public fields and two getters.
 */
package app.novel.shelf;

public class BookShelfItem
{

    public long addTime;
    public String author;
    public String bookId;
    public String bookName;
    public long chapterSeek;
    public String chapterTitle;
    public String coverUrl;
    public String jsParam;
    public String lastChapter;
    public String latestChapter;
    public long updateTime;
    public String operateStatus;

    public int type;
    /**
     * Strings start empty and type, addTime and updateTime start at -1. chapterSeek and
     * operateStatus keep the Java defaults, 0 and null.
     */
    public BookShelfItem()
    {
        bookId = "";
        bookName = "";
        coverUrl = "";
        type = -1;
        author = "";
        lastChapter = "";
        latestChapter = "";
        chapterTitle = "";
        addTime = -1L;
        updateTime = -1L;
        jsParam = "";
    }

    public String getChapterTitle()
    {
        return chapterTitle;
    }

    public String getJsParam()
    {
        return jsParam;
    }
}
