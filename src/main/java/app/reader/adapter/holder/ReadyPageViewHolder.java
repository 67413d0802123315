/*
 * Shows a page as plain text in one padded TextView. Each bind rebuilds the string by walking the
 * paragraphs from the page's start cursor up to its end cursor.
 */
package app.reader.adapter.holder;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import app.range.ChapterList;
import app.range.ItemGroup;
import app.range.PayloadItem;
import app.range.TextWord;

import reader.page.PageItem;

/** A laid-out page of text: the words from the page's start cursor to its end cursor. */
public class ReadyPageViewHolder extends PageViewHolder<PageItem> {
    private final TextView textView;

    public ReadyPageViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        textView = (TextView) itemView;
        // Twenty density-independent pixels, converted to pixels, for each side; half of that goes
        // above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(PageItem item, int position) {
        textView.setText(pageText(item.startCursor, item.endCursor));
    }

    /** The page's words; paragraphs and forced breaks start new lines. */
    static String pageText(ChapterList start, ChapterList end) {
        StringBuilder text = new StringBuilder();
        if (start.isBlank()) {
            return "";
        }
        ItemGroup group = start.group;
        int element = start.lineIndex;
        while (group != null) {
            // The paragraph is the last one read when the end cursor is blank or this paragraph
            // has reached the end cursor's. With a blank end, only the start paragraph is read to
            // its end.
            boolean lastGroup = end.group == null || group.index >= end.group.index;
            // On the end paragraph the loop stops before end.lineIndex, so the end element is left
            // out and its char index is ignored. With start at 2 and end at 5, elements 2, 3 and 4
            // are written.
            int stop = lastGroup && end.group != null ? end.lineIndex : group.items.size();
            for (int i = element; i < stop; i++) {
                PayloadItem item = group.getItem(i);
                if (item instanceof TextWord) {
                    TextWord word = (TextWord) item;
                    text.append(word.chars, word.offset, word.wordLength);
                } else if (item == PayloadItem.NEW_LINE) {
                    text.append('\n');
                } else {
                    text.append(' ');
                }
            }
            if (lastGroup || group.isLast()) {
                break;
            }
            text.append('\n');
            group = ItemGroup.of(group.model, group.index + 1);
            element = 0;
        }
        return text.toString();
    }
}
