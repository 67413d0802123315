/*
 * Sets the fragment's chapter list selection to the position captured at construction; the list is
 * looked up only when the task runs.
 */
package app.reader.chapter;

public class SelectionRunnable implements Runnable {
    public final ChapterMenuFragment owner;
    public final int position;

    public SelectionRunnable(ChapterMenuFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        ChapterMenuFragment.getChapterList(this.owner).setSelection(this.position);
    }
}
