package app.reading.chapter;

/**
 * What is known of a chapter of the book read aloud: valid when its text is at hand offline.
 */
public class ChapterStatus {
    public final String chapterId;
    public final boolean valid;

    public ChapterStatus(String chapterId, boolean valid) {
        this.chapterId = chapterId;
        this.valid = valid;
    }
}
