/*
 * Supplies the voice playback side with chapter data, page positions and page loading, all backed
 * by a TextModelList held in voiceBook. loadDalvaTec is the entry point. A chapter already in the
 * PlaybackSession is filled in at once; otherwise the book is first loaded through the repository,
 * or the page is requested from it, and results go to callback objects that receive this
 * controller. Chapter queries return null or empty results while voiceBook is null, and reset
 * drops it so the next load rebuilds it. Progress is saved through LastPageStore, and page turns
 * go through the reader's action table or a UI-thread task.
 */
package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import app.android.assets.AndroidLibrary;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;

import app.novel.reader.ReaderHelper;

import app.range.ChapterList;

import app.reader.render.ReaderAction;

import app.reader.view.ShiftPageViewController;

import app.reader2.ActivityHolder;

import app.reading.progress.AdStatus;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;

import app.tts2.PlaybackSession;

import dc.ReaderContext;

import model.BookInfo;
import store.LastPageStore;

import jb.CidUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

import datasource.VoiceBookRepository;

import reader.controller.ReaderController;

import app.reader.model.LoginStatus;

import app.voicedata.ChapterEntry;
import app.voicedata.ChapterMarker;
import app.voicedata.PageEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.voicebook.VoiceBookController;
import app.voicebook.VoiceCallback;

import task.BookLoadCallback;
import task.PageLoadCallback;
import task.ReaderUiTask;

import player.VoicePlayer;

public class VoiceBookControllerImpl implements VoiceBookController {
    /**
     * Created in the constructor from the context; handles book and page loads.
     */
    public VoiceBookRepository repository;
    public VoicePlayer voicePlayer;
    /**
     * Read by loadDalvaTec to choose between loading the book and requesting a page; reset clears
     * it.
     */
    public boolean initialized = false;
    public Book book;
    public Context context;
    /**
     * Created in loadDalvaTec and cleared by reset; most queries check it for null first.
     */
    public TextModelList voiceBook;

    public VoiceBookControllerImpl(Context context) {
        this.context = context;
        repository = new VoiceBookRepositoryImpl(context);
    }

    @Override
    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public String getChapterName(int chapterIndex) {
        return voiceBook != null ? voiceBook.getChapterTitle(chapterIndex) : null;
    }

    @Override
    public String getPageText(int chapterIndex, ChapterList cursor) {
        // Without voiceBook, the fallback position is joined from three zeros.
        return voiceBook != null ? voiceBook.getCursorPosition(chapterIndex, cursor) : TextModelList.joinPosition(0, 0, 0);
    }

    /**
     * Never returns null. Null chapter entries are skipped, and the rest are copied into
     * model.ChapterData.
     */
    @Override
    public List getChapters() {
        List result = new ArrayList();
        if (voiceBook != null && voiceBook.bookDirectory != null) {
            List chapters = voiceBook.bookDirectory.chapters;
            if (chapters != null && chapters.size() > 0) {
                Iterator iterator = chapters.iterator();

                while (iterator.hasNext()) {
                    ChapterData next = (ChapterData) iterator.next();
                    model.ChapterData data = null;
                    if (next != null) {
                        data = new model.ChapterData(next.chapterId, next.chapterName, next.extraInfo);
                        data.version = next.version;
                        data.setLength(next.getLength());
                        data.readMode = next.updateReadMode();
                        data.startIndex = next.startIndex;
                    }

                    if (data != null) {
                        result.add(data);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void updateReadingPosition(int chapterIndex, String position) {
        if (voiceBook != null && voiceBook.bookDirectory != null && chapterIndex >= 0 && chapterIndex < voiceBook.bookDirectory.chapters.size()) {
            BookDirectory2 mTheBook = voiceBook.bookDirectory;
            float progress = voiceBook.getReadingProgress(chapterIndex, position);
            ChapterData chapter = mTheBook.getChapter(chapterIndex);
            String currentChapterName = null;
            int currentChapterType = 0;
            if (chapter != null) {
                currentChapterName = chapter.chapterName;
                currentChapterType = chapter.updateReadMode();
            }
            ReadProgress info = book.createBookInfo();
            info.chapterIndex = chapterIndex;
            info.chapterOffset = position;
            info.percentage = progress;
            info.currentChapterName = currentChapterName;
            info.currentChapterType = currentChapterType;
            // scrollOffset and chapterId are derived by CidUtils from the progress fraction and
            // the chapter index.
            info.scrollOffset = CidUtils.scrollOffsetOf(progress, chapterIndex);
            info.chapterId = CidUtils.chapterIdAt(info.chapterIndex);
            // The book's own position is updated even when no LastPageStore is available.
            this.book.setChapterIndex(chapterIndex);
            this.book.setChapterOffset(position);
            LastPageStore launcher = ReaderManager.getInstance(context).launcher;
            if (launcher != null) {
                launcher.save(info);
                info.positionId = "-" + info.positionId;
                launcher.save(info);
            }
        }
    }

    @Override
    public synchronized void loadDalvaTec(int chapterIndex, String pageId, VoiceCallback listener) {
        if (repository != null && listener != null) {
            boolean findFlag = PlaybackSession.getInstance().findChapterById(chapterIndex) != null;
            if (findFlag) {
                fillPageInfo(chapterIndex, pageId, PlaybackSession.getInstance().findChapterById(chapterIndex));
                // On this path, onChapterReady runs on the calling thread before the method
                // returns.
                listener.onChapterReady(chapterIndex);
            } else {
                if (!initialized) {
                    if (book != null) {
                        // Each time this branch runs, a fresh TextModelList replaces any earlier
                        // one. BookLoadCallback is handed the chapter, page id and listener along
                        // with this controller.
                        voiceBook = new TextModelList(book.getNovelId(), "zh", book.getReadType());
                        repository.initBook(book.getNovelId(), book, voiceBook, new BookLoadCallback(this, chapterIndex, pageId, listener));
                    }
                } else {
                    requestPageAsync(chapterIndex, pageId, listener);
                }
            }
        }
    }

    /**
     * Does nothing if listener, voiceBook or repository is null. PageLoadCallback is handed this
     * controller and the request arguments.
     */
    public final void requestPageAsync(int chapterIndex, String pageId, VoiceCallback listener) {
        if (listener != null && voiceBook != null && repository != null) {
            // A negative chapter index is reported at once through onProgress(0, index), without
            // touching the repository.
            if (chapterIndex >= 0) {
                repository.loadPage(chapterIndex, voiceBook, book, new PageLoadCallback(this, chapterIndex, pageId, listener));
            } else {
                listener.onProgress(0, chapterIndex);
            }
        }
    }

    /**
     * Finds the page entry of info that begins in the same paragraph as the cursor built for
     * pageId, and stores that entry's index as the id of a new ChapterMarker on info. info must be
     * non-null, since info.pages is read first.
     */
    public final void fillPageInfo(int chapterIndex, String pageId, ChapterEntry info) {
        // entries are keyed by their position in the page
        Map entries = info.pages;
        ChapterList pageCursor = voiceBook != null ? voiceBook.buildPageCursor(chapterIndex, pageId) : null;
        ChapterMarker extra = new ChapterMarker();
        if (voiceBook != null) {
            voiceBook.getReadingProgress(chapterIndex, pageId);
        }
        // A cursor whose lineIndex is past its group's items, or that reports being at the end, is
        // normalized before its paragraph index is compared.
        if (pageCursor != null && pageCursor.group != null && pageCursor.group.items != null && (pageCursor.lineIndex >= pageCursor.group.items.size() || pageCursor.isAtEnd())) {
            pageCursor.normalize();
        }

        if (entries != null && pageCursor != null) {
            int size = entries.size();

            // Lookup uses keys 0 to size-1, so entries are expected to have contiguous integer
            // keys from 0. The first match wins. With no match, the marker keeps a new
            // ChapterMarker's id.
            for (int i = 0; i < size; i++) {
                PageEntry entry = (PageEntry) entries.get(i);
                if (entry != null && pageCursor.getParagraphIndex() == entry.startPosition.getParagraphIndex()) {
                    extra.id = entry.index;
                    break;
                }
            }
        }

        // The marker is replaced on every call, even when nothing matched.
        info.marker = extra;
    }

    @Override
    public ChapterList getPreviousPosition() {
        // Returns the end of the page the reader core is showing, or null when ReaderHelper has no
        // reader core.
        ReaderController readerCore = ReaderHelper.getReaderCore();
        return readerCore == null ? null : readerCore.getCurrentPageEnd();
    }

    @Override
    public ChapterList getNextPosition() {
        // Returns the reader core's current position, or null when there is no core.
        ReaderController readerCore = ReaderHelper.getReaderCore();
        return readerCore == null ? null : readerCore.getCurrentPosition();
    }

    @Override
    public void playNextPage() {
        // While ShiftPageViewController.loading is set, the page turn is handed to a ReaderUiTask
        // on the FBReader activity's UI thread. Otherwise the nextPageVoice action of the current
        // reader runs with no arguments. A missing library, activity, reader or action makes the
        // call do nothing.
        if (ShiftPageViewController.loading) {
            AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
            if (lib != null) {
                FBReader activity = lib.getFbReader();
                if (activity != null) {
                    activity.runOnUiThread(new ReaderUiTask(this, activity));
                }

            }
        } else {
            ReaderContext readerCore = (ReaderController) ActivityHolder.instance;
            if (readerCore == null) {
                return;
            }
            Object[] args = new Object[0];
            ReaderAction action = (ReaderAction) readerCore.actions.get("nextPageVoice");
            if (action != null) {
                action.execute(args);
            }
        }

    }

    @Override
    public BookInfo getChapterInfo(int chapterIndex) {
        // Returns the cached model for the chapter, or null. Ordinals other than 6 and 7 leave
        // adStatus unchanged.
        if (voiceBook != null) {
            BookInfo cachedModel = voiceBook.getCachedModel(chapterIndex);
            LoginStatus voiceState = voiceBook.getStyleAt(chapterIndex);
            if (cachedModel != null) {

                // ordinal 6 needs a login, ordinal 7 needs a payment
                switch (voiceState.ordinal()) {
                    case 6:
                        cachedModel.adStatus = AdStatus.STATUS_NOT_LOGIN;
                        break;
                    case 7:
                        cachedModel.adStatus = AdStatus.STATUS_NOT_PAY;
                        break;
                }

            }

            return cachedModel;
        } else {
            return null;
        }
    }

    /**
     * Prefers the chapter's own chapterId. When that is empty, it reads cid from the JSON in
     * extraInfo, and optString gives an empty string if the key is missing. On a parse error the
     * stack trace is printed and the empty or null chapterId is returned.
     */
    public String getChapterId(int chapterIndex) {
        String result = null;
        if (voiceBook != null && voiceBook.bookDirectory != null) {
            BookDirectory2 bookData = voiceBook.bookDirectory;
            if (bookData != null) {
                ChapterData chapter = bookData.getChapter(chapterIndex);
                if (chapter != null) {
                    result = chapter.chapterId;
                    if (TextUtils.isEmpty(result)) {
                        String jsonStr = chapter.extraInfo;
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                JSONObject json = new JSONObject(jsonStr);
                                result = json.optString("cid");
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void reset() {
        // Afterwards, the next loadDalvaTec that misses the session cache loads the book again.
        this.voiceBook = null;
        this.initialized = false;
    }
}
