/*
 * Plain data holder for one shelf book. String fields start empty, and status and both times start
 * at -1 as unset markers. The two getters return the image and cover URLs.
 */
package app.novel.shelf;

public class NovelBookInfo {
    public String title = "";//小说名称
    public String author = "";//作者
    public String category = "";//类别
    public int status = -1;//连载状态
    public String chapterTitle = "";//章节名称：最新章节
    public String lastChapter = "";//最后阅读到哪章
    public String sourceName = "";//来源名称
    public String imageUrl = "";
    public String coverUrl = "";
    public long updateTime = -1;
    public long readTime = -1;
    public String getImageUrl() {
        return imageUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
