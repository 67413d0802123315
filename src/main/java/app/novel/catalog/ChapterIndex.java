/*
 * Holds chapter entries in insertion order and finds them by position, by trimmed title, or by
 * offset through a binary search. A string whose last underscore-separated piece is a number is
 * resolved through the offset search. Reads, adds and both searches lock on the instance.
 */
package app.novel.catalog;

import android.text.TextUtils;

import java.util.ArrayList;

public class ChapterIndex {

    public ArrayList items;

    public ChapterIndex() {
        // The capacity of 200 only preallocates storage, so the index still starts with zero
        // entries.
        items = new ArrayList(200);
    }

    public synchronized ChapterEntry getItemAt(final int index) {
        final int count = size();
        // Out-of-range positions return null instead of throwing, so callers must check for null.
        if (index < 0 || index >= count) {

            return null;
        }
        return (ChapterEntry) items.get(index);
    }

    public synchronized void add(ChapterEntry item) {
        items.add(item);

    }

    public synchronized  int size() {
        return items.size();
    }

    public synchronized int findIndexByTitle(String title) {
        int len = size();
        for (int i = 0; i < len; i++) {
            ChapterEntry item = (ChapterEntry) items.get(i);
            if (item != null) {
                // Both sides are trimmed. A null or empty title is compared unchanged, so a null
                // title never matches and an empty one matches only blank titles.
                if (item.title.trim().equals(!TextUtils.isEmpty(title) ? title.trim() : title)) {
                    return i;
                }
            }
        }
        return -1;

    }

    // binary search over entries sorted by offset
    public synchronized int findIndexByOffset(int offset) {
        int start;
        int stop;
        int split;
        // The search is only correct when entries are in ascending offset order. For offsets [0,
        // 100, 250] and target 250, split 1 holds 100, so start becomes 2, and split 2 then
        // matches and returns 2.
        for (start = 0, stop = size() - 1; start <= stop; ) {
            split = (stop + start) / 2;
            ChapterEntry item = getItemAt(split);
            if (item != null) {
                if (item.offset == offset) {
                    return split;
                } else if (offset < item.offset) {
                    stop = split - 1;
                } else {
                    start = split + 1;

                }
            } else {
                // A null entry stops the search and reports not found.
                return -1;
            }
        }

        return -1;
    }

    public int indexOfSuffix(String suffix) {
        int result = -1;
        if (TextUtils.isEmpty(suffix)) {
            return result;
        }
        // For "x_250" the last piece "250" is parsed and searched as an offset. Input with no
        // underscore returns -1, and a non-numeric last piece throws, which is caught and leaves
        // -1.
        final String[] split = suffix.split("_");
        if (split != null && split.length > 1) {
            String value = split[split.length - 1];
            try {
                result = findIndexByOffset(Integer.parseInt(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

}
