/*
 * Holds a book's text as a char array plus two tables of little-endian 4-byte ints. chapterOffsets
 * gives the start char offset of each paragraph, and paragraphIndexes is a table that
 * findParagraphIndex binary-searches as if sorted. getParagraph slices chars between two
 * consecutive offsets from getOffset, which reads the table through readIntAt. readInt and
 * readString read length-prefixed values from a reader in which each char carries one byte, low
 * byte first, and intToChars writes that same layout. characterFilePath and indexFilePath build
 * cache paths from the chapter id.
 */
package app.cache;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.geometerplus.fbreader.Paths;
import text.StringUtils;

public class BookDirectory {
    public String bookId;
    public String bookName;
    public boolean valid = false;
    public long textLength;
    public char[] chars;
    public byte[] paragraphIndexes;
    public byte[] chapterOffsets;

    public BookDirectory(String bookId, String bookName, byte[] paragraphIndexes, byte[] chapterOffsets, char[] chars, long textLength) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.paragraphIndexes = paragraphIndexes;
        this.chars = chars;
        this.textLength = textLength;
        this.chapterOffsets = chapterOffsets;
    }

    /**
     * Leaves every array null, so paragraphCount is 0 and getParagraph returns "" without touching
     * chars.
     */
    public BookDirectory() {
        this.bookId = "";
        this.bookName = "";
    }

    public static String characterFilePath(String chapterId) {
        return StringUtils.join(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(chapterId), File.separator, "chapterCharacter");
    }

    public static String indexFilePath(String chapterId) {
        return StringUtils.join(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(chapterId), File.separator, "chapterIndex");
    }

    /**
     * Each entry is four bytes, so a 40-byte table holds 10 paragraphs; a null table counts as
     * none.
     */
    public int paragraphCount() {
        return chapterOffsets != null ? chapterOffsets.length >> 2 : 0;
    }

    /**
     * Each char contributes only its low byte, so chars 1,0,0,0 give 1; a short read (readChars
     * null) yields Integer.MIN_VALUE, which readString treats as failure.
     */
    public final int readInt(InputStreamReader reader) {
        char[] data = readChars(reader, 4);
        if (data == null) return Integer.MIN_VALUE;
        return data.length >= 4 ? (data[0] & 0xff) | ((data[1] & 0xff) << 8) | ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 24) : 0;
    }

    // Little-endian int at the given byte offset, 0 if out of range
    public final int readIntAt(byte[] data, int offset) {
        // offset+3 must fall inside the array: with 8 bytes, offset 4 reads bytes 4..7, while
        // offset 5 returns 0.
        if (!(data == null || data.length <= offset + 3)) {
            return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8) |
                    ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
        }
        return 0;
    }

    /**
     * The last paragraph ends at chars.length, because getOffset(count) falls past the table. With
     * offsets 0,5,12 and 20 chars, paragraph 2 spans chars 12..19. A bad index or inconsistent
     * offsets give "".
     */
    public String getParagraph(int paragraphIndex) {
        String paragraph = "";
        int paragraphCount = paragraphCount();
        if (paragraphIndex < paragraphCount && paragraphIndex >= 0) {
            int startOffset = getOffset(paragraphIndex);
            int endOffset = getOffset(paragraphIndex + 1);
            // Keeps the String constructor from throwing: the end must lie within chars and the
            // span must not be negative.
            if (endOffset <= this.chars.length && endOffset >= startOffset && startOffset >= 0) {
                paragraph = new String(this.chars, startOffset, endOffset - startOffset);
            }
        }
        return paragraph;
    }

    /**
     * A single read call has to fill the buffer; a shorter read, end of stream or an IOException
     * all return null, so the method does not loop.
     */
    public final byte[] readBytes(DataInputStream inputStream, int length) {
        byte[] byteBuffer = new byte[length];
        try {
            if (inputStream.read(byteBuffer) != length) return null;
            return byteBuffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * As with readBytes, one read must return exactly length chars, or null comes back.
     */
    public final char[] readChars(InputStreamReader inputStreamReader, int length) {
        char[] cArr = new char[length];
        try {
            if (inputStreamReader.read(cArr) != length) return null;
            return cArr;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the paragraph number to a byte offset; once that offset+1 reaches the table length,
     * chars.length is returned, so index count works as the end-of-text sentinel.
     */
    public final int getOffset(int paragraphIndex) {
        paragraphIndex <<= 2;
        return (paragraphIndex + 1) >= this.chapterOffsets.length ? this.chars.length : readIntAt(this.chapterOffsets, paragraphIndex);
    }

    /**
     * A negative length, including the MIN_VALUE failure from readInt, returns null before any
     * chars are read.
     */
    public final String readString(InputStreamReader reader) {
        int length = readInt(reader);
        if (length < 0) return null;
        char[] charBuffer = readChars(reader, length);
        if (charBuffer == null) return null;
        return new String(charBuffer);
    }

    // Binary search for the entry matching the offset, or the last one before it
    public final int findParagraphIndex(int offset) {
        // Upper bound of the search: the index of the last 4-byte entry.
        int length = (this.paragraphIndexes.length >> 2) - 1;
        int low = 0;
        int foundIndex = 0;
        while (low <= length) {
            int middle = (low + length) >>> 1;
            int value = readIntAt(this.paragraphIndexes, middle << 2);
            if (value > offset) {
                length = middle - 1;
            } else if (value >= offset) {
                foundIndex = middle;
                return foundIndex;
            } else {
                low = middle + 1;
            }
        }
        // After a miss the upper bound rests on the last entry below offset: with entries 0,10,25
        // and offset 17, the result is 1. An offset below the first entry leaves -1, which becomes
        // 0.
        return length >= 0 ? length : foundIndex;
    }

    /**
     * Reads entry index as an int; an index past the table yields 0.
     */
    public int getParagraphIndex(int index) {
        return readIntAt(this.paragraphIndexes, index << 2);
    }

    /**
     * Inverse of readInt, low byte first: 258 becomes chars 2,1,0,0.
     */
    public final char[] intToChars(int value) {
        return new char[]{(char) (value & 0xff), (char) ((value >> 8) & 0xff),
                (char) ((value >> 16) & 0xff), (char) ((value >> 24) & 0xff)};
    }

    public String toString() {
        return "BookDirectory" + " [mBookId=" + this.bookId + ", mBookName=" + this.bookName + ", mChapters=" + ", mParagraphIndexs=" + Arrays.toString(this.paragraphIndexes);
    }
}
