/*
 * Runnable that ChapterListCallback posts to locate the owner's chapter index in its view later.
 */
package app.reader.callback;

public class DelayedChapterRunnable implements Runnable {
    public final ChapterListCallback owner;

    public DelayedChapterRunnable(ChapterListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.locateChapter(owner.chapterIndex);
    }
}
