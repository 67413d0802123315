/*
 * Runnable that copies the chapter position saved in a VoiceController into the session's current
 * ReadProgress, then reloads that book through TtsEngineHolder so that speech restarts from the
 * copied chapter and offset. Nothing happens when the session holds no book.
 */
package app.tts2;

import android.text.TextUtils;

import app.reading.progress.ReadProgress;

public class BookInfoUpdater implements Runnable {

    public final VoiceController controller;

    public BookInfoUpdater(VoiceController controllerRef) {
        controller = controllerRef;
    }

    /**
     * 将 controller 保存的章节索引、位置写回当前图书信息，并重新加载书籍。
     */
    @Override
    public void run() {
        //从controller获取当前章节索引和偏移，更新到ReadProgress对象
        ReadProgress readBook = PlaybackSession.getInstance().currentBook;
        if (readBook != null) {
            VoiceController vc = controller;
            // chapterIndex is an int field that defaults to 0, so a controller whose saveState
            // never ran still writes chapter 0. Only negative values are skipped.
            if (vc.chapterIndex >= 0) {
                readBook.chapterIndex = vc.chapterIndex;
            }
            // Empty or null strings are skipped, so the book keeps its own offset and id. loadBook
            // then falls back to position 0,0,0 when chapterOffset is empty.
            if (!TextUtils.isEmpty(vc.chapterText)) {
                readBook.chapterOffset = controller.chapterText;
            }
            if (!TextUtils.isEmpty(controller.chapterTitle)) {
                readBook.chapterId = controller.chapterTitle;
            }
            TtsEngineHolder.getInstance().loadBook(readBook);
        }
    }
}
