/*
 * Stores a text model's per-paragraph data as parallel byte arrays. Four of them (start entry
 * index, start offset, length and text size) hold one little-endian four-byte int per paragraph,
 * read with readIntAt; paragraphKinds holds one byte per paragraph. findParagraphByTextLength uses
 * searchEntry to binary-search textSizes, so its values must ascend by paragraph. search walks
 * paragraphs with a ReaderEngineImpl cursor and collects matches into marks, which the mark
 * getters then scan. Chapter lookups go to the BookDirectory set through setBookDirectory.
 */
package app.cache;

import android.util.Log;

import app.range.ItemGroup;
import app.range.AdDetail;
import app.range.ChapterList;

import ac.SearchPattern;
import jb.CidUtils;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class PlainTextModel implements ZLTextModel {
    public final String id;
    public final String language;
    public int paragraphsNumber;
    public final long historyPosition;
    public final CharStorage2 storage;
    public final Map imageMap;
    public BookDirectory bookDirectory;
    public byte[] startEntryIndices;
    public byte[] startEntryOffsets;
    public byte[] paragraphLengths;
    public byte[] textSizes;
    public byte[] paragraphKinds;
    /**
     * Null until search runs and again after removeAllMarks; every mark getter treats null as no
     * marks.
     */
    public ArrayList marks;

    public PlainTextModel(String id, String language, int paragraphsNumber, long historyPosition, byte[] startEntryIndices, byte[] startEntryOffsets, byte[] paragraphLengths, byte[] textSizes, byte[] paragraphKinds, String directoryName, String fileExtension, int blocksToCacheNumber, Map imageMap) {
        CharStorage storage = new CharStorage(directoryName, fileExtension, blocksToCacheNumber);
        this.id = id;
        this.language = language;
        this.historyPosition = historyPosition;
        this.startEntryIndices = startEntryIndices;
        this.startEntryOffsets = startEntryOffsets;
        this.paragraphLengths = paragraphLengths;
        this.textSizes = textSizes;
        this.paragraphKinds = paragraphKinds;
        this.storage = storage;
        this.imageMap = imageMap;
        this.paragraphsNumber = paragraphsNumber;
    }

    /**
     * Returns the paragraph whose text size equals textLength, or else the first one above it,
     * clamped to the last paragraph. Example: with sizes [10,25,40], textLength 30 gives -3 from
     * searchEntry, hence 2. textLength 50 gives -4, hence 3, which is clamped to 2.
     */
    @Override
    public final int findParagraphByTextLength(int textLength) {
        int index = this.searchEntry(this.textSizes, this.paragraphsNumber, (long)textLength, false);
        if (index < 0) {
            index = Math.min(-index - 1, this.paragraphsNumber - 1);
        }

        return index;
    }

    @Override
    public BookDirectory getBookDirectory() {
        return bookDirectory;
    }

    @Override
    public final String getCurrentChapter(int charOffset) {
        BookDirectory bookDirectory = this.bookDirectory;
        // Without a directory this returns an empty string, and getCurrentChapterIndex returns 0.
        return bookDirectory != null ? bookDirectory.getParagraph(bookDirectory.findParagraphIndex(charOffset)) : "";
    }

    @Override
    public final int getCurrentChapterIndex(int charOffset) {
        BookDirectory bookDirectory = this.bookDirectory;
        return bookDirectory != null ? bookDirectory.findParagraphIndex(charOffset) : 0;
    }

    @Override
    public final TextPosition getFirstMark() {
        return this.marks != null && !this.marks.isEmpty() ? (TextPosition)this.marks.get(0) : null;
    }

    @Override
    public final long getHistoryPosition() {
        return this.historyPosition;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final TextPosition getLastMark() {
        return this.marks != null && !this.marks.isEmpty() ? (TextPosition)this.marks.get(this.marks.size() - 1) : null;
    }

    @Override
    public final List getMarks() {
        return this.marks == null ? Collections.emptyList() : this.marks;
    }

    /**
     * Returns the earliest mark at or after position, or null when there is none or when position
     * or marks is null. Every mark is compared, so marks need not be sorted.
     */
    @Override
    public final TextPosition getNextMark(TextPosition position) {
        TextPosition mark = null;
        if (position != null && this.marks != null) {
            Iterator iterator = this.marks.iterator();

            while(true) {
                TextPosition next;
                do {
                    if (!iterator.hasNext()) {
                        return mark;
                    }

                    next = (TextPosition)iterator.next();
                } while(next.compareWith(position) < 0);

                if (mark == null || mark.compareWith(next) > 0) {
                    mark = next;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Reads one byte per paragraph from paragraphKinds, not four. Kind 0 gives a PlainParagraph
     * and any other kind gives an ErrorViewHolder carrying that kind; each call builds a new
     * object.
     */
    @Override
    public final Paragraph getParagraph(int index) {
        byte kind = this.paragraphKinds[index];
        return kind == 0 ? new PlainParagraph(this, index) : new ErrorViewHolder(kind, this, index);
    }

    @Override
    public final int getParagraphsNumber() {
        return this.paragraphsNumber;
    }

    @Override
    public AdDetail getPosition(Book book) {
        return null;
    }

    /**
     * Mirrors getNextMark: returns the latest mark strictly before position.
     */
    @Override
    public final TextPosition getPreviousMark(TextPosition position) {
        TextPosition mark = null;
        if (position != null && this.marks != null) {
            Iterator iterator = this.marks.iterator();

            while(true) {
                TextPosition next;
                do {
                    if (!iterator.hasNext()) {
                        return mark;
                    }

                    next = (TextPosition)iterator.next();
                } while(next.compareWith(position) >= 0);

                if (mark == null || mark.compareWith(next) < 0) {
                    mark = next;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Clamps index into 0..paragraphsNumber-1, so -5 reads paragraph 0 and a too-large index reads
     * the last. With no paragraphs it reads index 0, where readIntAt returns 0 if the array is
     * shorter than four bytes.
     */
    @Override
    public final int getTextLength(int index) {
        index = Math.max(Math.min(index, this.paragraphsNumber - 1), 0);
        return this.getParagraphTextSize(index);
    }

    @Override
    public final void removeAllMarks() {
        this.marks = null;
    }

    /**
     * Replaces marks with every match in paragraphs from startParagraph up to but not including
     * endParagraph, both first capped at paragraphsNumber, and returns the match count. The start
     * paragraph is scanned before the end check, so it is searched even when it is not below
     * endParagraph.
     */
    @Override
    public final int search(String text, int startParagraph, int endParagraph, boolean ignoreCase) {
        SearchPattern pattern = new SearchPattern(text, ignoreCase);
        this.marks = new ArrayList();
        int paragraphsNumber = this.paragraphsNumber;
        startParagraph = Math.min(startParagraph, paragraphsNumber);
        endParagraph = Math.min(endParagraph, paragraphsNumber);
        ReaderEngineImpl cursor = new ReaderEngineImpl(this, startParagraph);
        int count = 0;

        while (true) {
            int offset = 0;
            while (cursor.counter < cursor.length) {
                cursor.next();
                // Only entries of type 1, which carry textData, are searched. offset sums their
                // lengths, so each mark's offset counts from the paragraph's first text char.
                // Restarting at start + 1 also finds overlapping matches, such as "aa" in "aaa" at
                // 0 and 1.
                if (cursor.type == 1) {
                    for (int start = CidUtils.indexOf(cursor.textData, cursor.textOffset, cursor.textLength, pattern, 0); start != -1; start = CidUtils.indexOf(cursor.textData, cursor.textOffset, cursor.textLength, pattern, start + 1)) {
                        // Each mark records the paragraph, the match start within it, and the
                        // pattern length.
                        this.marks.add(new TextPosition(startParagraph, offset + start, pattern.chars.length));
                        ++count;
                    }
                    offset += cursor.textLength;
                }
            }

            if (++startParagraph >= endParagraph) {
                return count;
            }

            // 把游标移到下一段落的开头
            cursor.counter = 0;
            cursor.length = cursor.model.readIntAt(cursor.model.paragraphLengths, startParagraph);
            cursor.dataIndex = cursor.model.readIntAt(cursor.model.startEntryIndices, startParagraph);
            cursor.dataOffset = cursor.model.readIntAt(cursor.model.startEntryOffsets, startParagraph);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("ZLTextPlainModel [myId=");
        builder.append(this.id);
        builder.append(", myLanguage=").append(this.language);
        builder.append(", myStartEntryIndices=").append(Arrays.toString(this.startEntryIndices));
        builder.append(", myStartEntryOffsets=").append(Arrays.toString(this.startEntryOffsets));
        builder.append(", myParagraphLengths=").append(Arrays.toString(this.paragraphLengths));
        builder.append(", myTextSizes=").append(Arrays.toString(this.textSizes));
        builder.append(", myParagraphKinds=").append(Arrays.toString(this.paragraphKinds));
        builder.append(", myParagraphsNumber=").append(this.paragraphsNumber);
        builder.append(", myStorage=").append(this.storage);
        builder.append(", myImageMap=").append(this.imageMap);
        builder.append(", myMarks=");
        return StringUtils.concatObject(builder, this.marks, "]");
    }

    public final int getParagraphTextSize(int index) {
        return this.readIntAt(this.textSizes, index);
    }

    // 以小端序读取第index个四字节整数，越界时返回0
    public final int readIntAt(byte[] input, int index) {
        // Example: index 1 reads bytes 4 to 7, and the bytes 0x10, 0x27, 0, 0 give 0x2710, which
        // is 10000.
        int byteIndex = index << 2;

        if ((byteIndex + 3) >= input.length) {
            Log.e("TAG", "out array");
            return 0;
        }

        int b0 = (int)input[byteIndex] & 255;
        int b1 = (int)input[byteIndex + 1] & 255;
        int b2 = (int)input[byteIndex + 2] & 255;
        int b3 = (int)input[byteIndex + 3] & 255;

        return b0 | b1 << 8 | b2 << 16 | b3 << 24;
    }

    // 二分查找；找不到时按exactOnly返回前一个位置或插入点的负编码
    public final int searchEntry(byte[] input, int length, long identifier, boolean exactOnly) {
        int low = 0;
        int high = length - 1;

        while(low <= high) {
            // The unsigned shift halves the sum without going negative even if low + high
            // overflows.
            int mid = low + high >>> 1;
            long readValue = (long)this.readIntAt(input, mid);
            if (readValue > identifier) {
                high = mid - 1;
            } else {
                if (readValue >= identifier) {
                    return mid;
                }

                low = mid + 1;
            }
        }

        return exactOnly ? (high >= 0 ? high : 0) : -low - 1;
    }

    @Override
    public void setBookDirectory(BookDirectory bookDirectory) {
        this.bookDirectory = bookDirectory;
    }

    /**
     * Builds a ChapterList anchored at the paragraph's ItemGroup, with line and word indices set
     * to 0, then applies the offset and position through setPosition.
     */
    public AdDetail createPosition(int paragraphIndex, int offsetInParagraph, int position) {
        ChapterList explicitPosition = new ChapterList();
        explicitPosition.group = ItemGroup.of(this, paragraphIndex);
        explicitPosition.lineIndex = 0;
        explicitPosition.wordIndex = 0;
        explicitPosition.setPosition(offsetInParagraph, position);
        return explicitPosition;
    }
}
