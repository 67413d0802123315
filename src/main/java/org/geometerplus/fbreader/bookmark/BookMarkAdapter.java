/*
 * Lists the bookmarks of the book in the current reader, newest first. Each call to getCount or
 * getItem fetches the list again through ActivityHolder.instance, so the rows follow whatever
 * reader is active now. getView fills a three-line row with values taken from the Bookmark
 * helpers, coloured by the setters, which take effect on the next getView.
 */
package org.geometerplus.fbreader.bookmark;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import app.bookmark.BookmarkManager;
import app.reader2.ActivityHolder;

import model.data.reader.bookmark.BookmarkProto;
import model.data.reader.bookmark.Bookmark;

import reader.controller.ReaderController;

/**
 * The bookmarks of the open book, the last saved first: each row shows the chapter title, the
 * marked text and the page.
 */
public class BookMarkAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Defaults as ARGB: orange page number, grey text, near-black title.
     */
    private int accentColor = 0xFFFF824A;
    /**
     * 0 means rows keep their own background.
     */
    private int itemBackground;
    private int textColor = 0xFF858585;
    private int titleColor = 0xFF1F1F1F;

    public BookMarkAdapter(Context context) {
        this.context = context;
    }

    /** The saved bookmarks of the reader's book, in the order they were saved; empty without any. */
    public static List getBookmarks(ReaderController controller) {
        // Any missing link, whether controller, record or proto, gives an empty list instead of
        // failing.
        BookmarkManager record = controller != null ? controller.readRecord : null;
        BookmarkProto proto = record != null ? record.getBookmarks() : null;
        return proto != null ? proto.bookmarks : Collections.emptyList();
    }

    /** The colour of the page number. */
    public void setAccentColor(int color) {
        accentColor = color;
    }

    /** The background (a selector drawable) of each row. */
    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    /** The colour of the marked text. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** The colour of the chapter title. */
    public void setTitleColor(int color) {
        titleColor = color;
    }

    private List marks() {
        // Read on every call. If the holder is not a ReaderController, the list is empty.
        ActivityHolder holder = ActivityHolder.instance;
        return getBookmarks(holder instanceof ReaderController ? (ReaderController) holder : null);
    }

    @Override
    public int getCount() {
        return marks().size();
    }

    @Override
    public Object getItem(int position) {
        List marks = marks();
        // Reverses the order. With 3 marks, position 0 returns index 2, the last one saved.
        return marks.get(marks.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only rows from newRow are reused, so the three TextView children are always there in
        // order.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        Bookmark mark = (Bookmark) getItem(position);
        ((TextView) row.getChildAt(0)).setText(String.valueOf(Bookmark.getAuthor(mark)));
        ((TextView) row.getChildAt(1)).setText(String.valueOf(Bookmark.getText(mark)));
        ((TextView) row.getChildAt(2)).setText(String.valueOf(mark.position + 1));
        ((TextView) row.getChildAt(0)).setTextColor(titleColor);
        ((TextView) row.getChildAt(1)).setTextColor(textColor);
        ((TextView) row.getChildAt(2)).setTextColor(accentColor);
        // Without a set resource, a reused row keeps the background it already had.
        if (itemBackground != 0) {
            row.setBackgroundResource(itemBackground);
        }
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(context);
            // The middle line, the marked text, may take two lines; the others take one.
            text.setMaxLines(i == 1 ? 2 : 1);
            row.addView(text);
        }
        return row;
    }
}
