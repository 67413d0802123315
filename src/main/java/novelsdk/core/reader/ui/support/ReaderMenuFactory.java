/*
 * Holds one process-wide factory on the application context and builds a fresh ReaderMenu for each
 * call to createMenu.
 */
package novelsdk.core.reader.ui.support;

import android.content.Context;

import com.baidu.searchbox.reader.view.ReaderMenu;

import novelsdk.core.reader.book.BookInfo;

/**
 * Makes the reader's menu for a book; one factory per process.
 */
public class ReaderMenuFactory {
    private static ReaderMenuFactory instance;

    public final Context context;

    private ReaderMenuFactory(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept. Contexts passed later are ignored.
     */
    public static synchronized ReaderMenuFactory getInstance(Context context) {
        if (instance == null) {
            // The application context is kept where available, so the singleton does not hold on
            // to an activity.
            instance = new ReaderMenuFactory(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public ReaderMenu createMenu(BookInfo bookInfo) {
        return new ReaderMenu(context);
    }
}
