package app.voicebook;

/**
 * Hears how the loading of a chapter for read-aloud goes.
 */
public interface VoiceCallback {

    /**
     * chapterIndex says which chapter this progress belongs to.
     */
    void onProgress(int percent, int chapterIndex);

    /** The chapter's text is there; chapterIndex is the chapter that was resolved. */
    void onChapterReady(int chapterIndex);
}
