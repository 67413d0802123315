package online;

import ad.model.CatalogItem;

/**
 * A catalog item for a chapter read from a pirated site: the item's cid and url, plus the status,
 * content and the current, last, previous and next chapter ids the site gave.
 */
public class ChapterInfo extends CatalogItem {
    public String status;
    public String content;
    public String currentChapterId;
    public String lastChapterId;
    public String prevChapterId;
    public String nextChapterId;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChapterId(String chapterId) {
        // The chapter id and url live in the catalog item's cid and url, not in fields here.
        setCid(chapterId);
    }

    public void setChapterUrl(String chapterUrl) {
        setUrl(chapterUrl);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentChapterId(String currentChapterId) {
        // Kept apart from cid, which setChapterId sets, so the two can differ.
        this.currentChapterId = currentChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setPrevChapterId(String prevChapterId) {
        this.prevChapterId = prevChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }
}
