package app.novel.reader;

import app.cache.ChapterLocation;
import app.cache.TextModelList;
import reader.controller.ReaderController;

/**
 * A background task that checks whether the entry for a given chapter index
 * is present. If not, it asks the reader controller
 * to fetch that chapter.
 */
public final class ChapterCheckTask implements Runnable {

    /**
     * The chapter index to verify in task.
     */
    public final int chapterIndex;

    /**
     *
     * @param chapterIndex The chapter number to check.
     */
    public ChapterCheckTask(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /**
     * Checks whether the chapter currently exists in the TextModelList.
     * If it doesn't exist, triggers a download via the ReaderController.
     */
    @Override
    public void run() {
        // Any exception is printed and swallowed, so the runnable never throws to whoever runs it.
        try {
            // We obtain the chapter-state list from the reader helper
            // and the reader controller that handles chapters.
            TextModelList chapterStateList = ReaderHelper.getChapterState();
            ReaderController controller = ReaderHelper.getReaderCore();

            if (chapterStateList == null || controller == null) {
                return; //resources not available
            }

            // -1 means the list has no entry for this chapter.
            int index = chapterStateList.findEntryBinary(chapterIndex);

            // The entry may be null; that case is checked together with the index below.
            ChapterLocation state = chapterStateList.getEntry(
                    chapterStateList.findEntryBinary(chapterIndex)
            );

            //Determine if the chapter is present;
            // If not, or if its offset is different from what we expect, we consider it not downloaded.
            if (index == -1
                    || state == null
                    || chapterIndex != state.chapterOffset) {

                // A download is requested when the entry is missing or its chapterOffset differs
                // from the requested index.
                controller.downloadChapter(chapterIndex);
            }

        } catch (Exception e) {
            // Log any exception that occurs during the check or download process.
            e.printStackTrace();
        }
    }
}
