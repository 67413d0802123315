/*
 * Click listener for the book entry of the reader menu: a tap passes the book's info to the owner,
 * which opens its detail page. The bundle, context and chapter are kept alongside it.
 */
package readercore;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novelsdk.core.reader.book.BookInfo;
import novelsdk.core.reader.book.ReaderBundle;
import readerapi.ReaderChapter;

/**
 * A tap on the reader menu's book entry opens the book's detail page.
 */
public class MenuClickListener implements View.OnClickListener {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final ReaderBundle bundle;
    public final Context context;
    public final ReaderChapter chapter;
    public final BookInfo bookInfo;

    /**
     * All five values are stored just as they are given.
     */
    public MenuClickListener(NovelCoreReaderManagerCallbackImpl owner, ReaderBundle bundle, Context context,
            ReaderChapter chapter, BookInfo bookInfo) {
        this.owner = owner;
        this.bundle = bundle;
        this.context = context;
        this.chapter = chapter;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View view) {
        owner.openNovelDetail(bookInfo);
    }
}
