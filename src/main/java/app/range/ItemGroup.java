/*
 * Builds the element list of one paragraph by walking the paragraph's entries with its cursor and
 * splitting the text into words and markers. All the work happens in the constructor, so each call
 * to of reads the paragraph from the model again.
 */
package app.range;

import java.util.ArrayList;
import java.util.List;

import app.cache.Paragraph;
import app.cache.PlainParagraph;
import app.cache.ReaderEngineImpl;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * The elements of one paragraph: its text split into words, with a SEPARATOR for each run of
 * spaces and NEW_LINE for each line break.
 */
public class ItemGroup {
    public final ZLTextModel model;
    public final int index;
    public final List items = new ArrayList();
    public int chapterOffset;
    public int chapterLength;

    public ItemGroup(ZLTextModel model, int index) {
        this.model = model;
        this.index = index;
        Paragraph paragraph = model.getParagraph(index);
        // Any other kind of paragraph leaves items empty, and only entries whose type is 1 are
        // split.
        if (paragraph instanceof PlainParagraph) {
            ReaderEngineImpl it = ((PlainParagraph) paragraph).createCursor();
            while (it.hasNext()) {
                it.next();
                if (it.type == 1) {
                    addWords(it.textData, it.textOffset, it.textLength);
                }
            }
        }
    }

    public static ItemGroup of(ZLTextModel model, int index) {
        return new ItemGroup(model, index);
    }

    private void addWords(char[] data, int offset, int length) {
        int end = offset + length;
        int start = offset;
        // The loop runs one step past end and reads a space there, so a word touching the end is
        // still added: "ab c" gives ab, SEPARATOR, c.
        for (int i = offset; i <= end; i++) {
            char c = i < end ? data[i] : ' ';
            if (c == ' ' || c == '\t' || c == '\n' || c == '\u3000') {
                if (i > start) {
                    items.add(new TextWord(data, start, i - start, 0));
                }
                if (i < end) {
                    PayloadItem marker = c == '\n' ? PayloadItem.NEW_LINE : PayloadItem.SEPARATOR;
                    // A NEW_LINE is always added, but a SEPARATOR only when the last element is
                    // not already one. Runs of spaces, tabs and ideographic spaces therefore
                    // collapse into a single separator.
                    if (marker == PayloadItem.NEW_LINE || items.isEmpty() || items.get(items.size() - 1) != marker) {
                        items.add(marker);
                    }
                }
                start = i + 1;
            }
        }
    }

    public PayloadItem getItem(int index) {
        // Out-of-range indexes, such as the end position that cursors use, give null instead of
        // throwing.
        return index >= 0 && index < items.size() ? (PayloadItem) items.get(index) : null;
    }

    public boolean isLast() {
        return index + 1 >= model.getParagraphsNumber();
    }
}
