package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;

import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.reader.task.CacheManager;
import app.reader.task.LoadOnlineChapterTask;
import app.reader.task.LoadOnlineDirectoryTask;
import app.reading.progress.priority.LoadPriority;
import datasource.VoiceBookRepository;
import util.ReaderHelper;

import org.geometerplus.fbreader.book.Book;

/**
 * Queues the chapter list and chapter loads on the reader's cache worker, like the reader's own
 * loads.
 */
public class VoiceBookRepositoryImpl implements VoiceBookRepository {
    public final Context context;

    public VoiceBookRepositoryImpl(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initBook(String bookId, Book book, TextModelList voiceBook, PageEventListener listener) {
        CacheManager loader = ReaderHelper.getPlayerController(context);
        // Without a loader, the listener gets event 1 at once and nothing is queued.
        if (loader == null) {
            listener.onEvent(1);
            return;
        }
        // init runs only here; loadPage submits without calling it.
        loader.init();
        String key = CacheTask.makeFileKey(bookId, book.getReadType(), 8, true);
        // Both loads go on queue 1 with ONLINEIMMEDIATELY priority and false as the last argument,
        // the same as each other.
        loader.submit(1, bookId, LoadPriority.ONLINEIMMEDIATELY,
                new LoadOnlineDirectoryTask(context, key, book, voiceBook, listener), false);
    }

    @Override
    public void loadPage(int chapterIndex, TextModelList voiceBook, Book book, PageEventListener listener) {
        CacheManager loader = ReaderHelper.getPlayerController(context);
        if (loader == null) {
            listener.onEvent(1, chapterIndex);
            return;
        }
        // The key is built from the book's novel id and chapter index with flags 1 | 2, which is
        // 3.
        String key = CacheTask.makeIndexedKey(book.getNovelId(), chapterIndex, book.getReadType(), 1 | 2);
        loader.submit(1, book.getNovelId(), LoadPriority.ONLINEIMMEDIATELY,
                new LoadOnlineChapterTask(context, key, book, chapterIndex, 2, voiceBook, listener), false);
    }
}
