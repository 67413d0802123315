/*
 * Keeps, for one book, an ordered list of chapter-range entries that may hold loaded text models,
 * plus an ordered list of access-status ranges, and converts between a chapter index with a
 * "paragraph:element:word" position string, reading cursors and progress fractions. Entries arrive
 * one at a time through addModel, which loadFromCache also uses, or all at once through copyFrom,
 * which loadFromBinaryCache feeds from a serialized ListModel file. Lookups find the covering
 * entry with the binary search in locateEntry and then recheck the range themselves. When readType
 * is PLAIN_OFFLINE one model covers several chapters, and the model's own book directory gives the
 * first paragraph of each chapter; other read types treat each model as one chapter. Many methods
 * are synchronized on the instance because addModel inserts, removes and unloads entries while
 * other calls query them.
 */
package app.cache;

import android.text.TextUtils;
import android.util.Log;

import app.range.ChapterList;
import app.range.ItemGroup;
import app.range.PayloadItem;
import app.range.TextWord;

import model.BookInfo;
import info.ReadingInfo;

import text.StringUtils;

import app.task.TaskDispatcher;

import message.MessageFactory;
import app.reading.progress.model.ListModel;

import app.preload.PreloadHudongTask;

import util.ReaderHelper;

import common.ReadingUtils;
import app.novel.catalog.NovelUtility;

import app.reader.view.ShiftPageViewController;

import app.reader2.ActivityHolder;

import app.reader.model.BookRef;
import app.reader.model.LoginStatus;
import reader.controller.ReaderController;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * A chapter range here is [chapterOffset, chapterOffset + chapterLength) in book chapter indices.
 * modelEntries and styleRanges are kept sorted by start so their binary searches work, and an
 * entry whose model is null still records that its range exists.
 */
public class TextModelList {
    /**
     * Sum of the text lengths of the models passed to addModel, minus the lengths of overlapping
     * entries that addModel removes; the PLAIN_OFFLINE branch of getReadingProgress divides by it.
     */
    public int totalTextLength;
    public boolean isReady;
    /**
     * Last BookInfo passed to putModel.
     */
    public BookInfo currentModel;

    public String bookId;
    public String language;
    /**
     * Chapter catalogue; its chapter count scales non-plain progress and bounds the fallback
     * chapter in the restore methods.
     */
    public BookDirectory2 bookDirectory;
    public BookDirectory2 altBookDirectory;
    public boolean isLoaded;
    public boolean isBusy;
    /**
     * Gate for clearEntries: while it is false, clearEntries leaves both lists untouched, so
     * copyFrom appends onto the existing entries.
     */
    public boolean needsClear;
    public boolean isCompleted;
    public boolean forceRebuild;
    /**
     * Book-wide read type; PLAIN_OFFLINE selects the several-chapters-per-model arithmetic and
     * turns off overlap trimming and model eviction in addModel.
     */
    public BookRef readType;
    /**
     * ChapterLocation items sorted by chapterOffset; a raw list, so every read casts.
     */
    public LinkedList modelEntries;
    /**
     * ParagraphRef items sorted by start, where end holds a length rather than an end offset; each
     * carries a LoginStatus, and getStyleAt reports EMPTY outside all of them.
     */
    public LinkedList styleRanges;
    /**
     * BookInfo by chapter index; addModel drops a chapter's BookInfo once that chapter gets a
     * model entry.
     */
    public ConcurrentHashMap modelsByChapter;
    /**
     * ChapterKey of each entry that received a model, oldest first; addModel moves a re-added key
     * to the tail and unloads models from the head.
     */
    public LinkedList recentKeys;

    /**
     * Maps a code in which 0 means PLAIN_OFFLINE; unknown codes fall back to ORGANIZED_ONLINE, so
     * 1 and, for example, 9 give the same result.
     */
    public static BookRef readTypeFromZeroBase(int value) {
        switch (value) {
            case 0:
                return BookRef.PLAIN_OFFLINE;
            case 1:
                return BookRef.ORGANIZED_ONLINE;
            case 2:
                return BookRef.ORGANIZED_OFFLINE;
            case 3:
                return BookRef.ORGANIZED_MIXTURE;
            case 4:
                return BookRef.LOCAL_TXT;
            default:
                return BookRef.ORGANIZED_ONLINE;
        }
    }

    /**
     * One-based variant used when decoding the cache: 1 is PLAIN_OFFLINE and 2 is
     * ORGANIZED_OFFLINE, while 0 and unknown codes give ORGANIZED_ONLINE.
     */
    public static BookRef readTypeFromOneBase(int value) {
        switch (value) {
            case 1:
                return BookRef.PLAIN_OFFLINE;
            case 2:
                return BookRef.ORGANIZED_OFFLINE;
            case 3:
                return BookRef.ORGANIZED_MIXTURE;
            case 4:
                return BookRef.LOCAL_TXT;
            default:
                return BookRef.ORGANIZED_ONLINE;
        }
    }

    /**
     * Encodes by enum ordinal: ordinals 1 to 4 return themselves, and every other ordinal, like
     * null, returns 0. The result names the cache files and appears in toString.
     */
    public static int readTypeCode(BookRef ref) {
        if (ref == null) {
            return 0;
        }

        switch (ref.ordinal()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Builds the position string that the parse methods read back; (3, 7, 0) gives "3:7:0", and
     * (-1, -1, -1) is used throughout as the end-of-chapter marker.
     */
    public static String joinPosition(int paragraph, int element, int word) {
        return paragraph + ":" + element + ":" + word;
    }

    /**
     * First field of a three-field position: "12:4:0" gives 12 and "-1:-1:-1" gives -1, while an
     * empty string, a wrong field count or a non-number gives 0.
     */
    public static int parseParagraphIndex(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[0]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Same rules as parseParagraphIndex, applied to the second field.
     */
    public static int parseElementIndex(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[1]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Same rules, applied to the third field.
     */
    public static int parseWordOffset(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[2]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Null when either argument is missing. Otherwise it joins the cache directory, a separator,
     * the id, an underscore and the type code, and StringUtils.buildPath finishes the path with
     * the "_pb" and ".mlinfo" parts. saveToCache and loadFromBinaryCache both call it, so they
     * address the same file.
     */
    public static String buildCacheFilePath(String bookId, BookRef readType) {
        if (TextUtils.isEmpty(bookId) || readType == null) {
            return null;
        }

        int typeCode = readTypeCode(readType);
        String fileName = StringUtils.buildPath(new StringBuilder()
                .append(Paths.cacheDirectory())
                .append(File.separator)
                .append(bookId)
                .append("_")
                .append(typeCode), "_pb", ".mlinfo");

        return fileName;
    }

    /**
     * Leaves needsClear false, so clearEntries does nothing until the flag is set.
     */
    public TextModelList() {
        bookId = null;
        language = null;
        bookDirectory = null;
        altBookDirectory = null;
        modelEntries = new LinkedList();
        modelsByChapter = new ConcurrentHashMap();
        recentKeys = new LinkedList();
        styleRanges = new LinkedList();
        readType = null;
        totalTextLength = 0;
        isLoaded = false;
        isBusy = false;
    }

    /**
     * Unlike the no-argument constructor, this one leaves modelsByChapter null; putModel creates
     * the map on first use, and the readers of the map check for null.
     */
    public TextModelList(String id, String lang, BookRef readType) {
        this.bookId = id;
        this.language = lang;
        bookDirectory = null;
        altBookDirectory = null;
        modelEntries = new LinkedList();
        recentKeys = new LinkedList();
        styleRanges = new LinkedList();
        this.readType = readType;
        totalTextLength = 0;
        isLoaded = false;
        isBusy = false;
    }

    /**
     * Reads a four-char integer; a negative value raises UnsupportedEncodingException, an
     * IOException, which makes loadFromCache return false.
     */
    public final BookRef readReadType(InputStreamReader stream) throws IOException {
        if (stream == null) {
            return null;
        }

        int value = readInt(stream);
        if (value < 0) {
            throw new UnsupportedEncodingException("decode model list read type failed!");
        }

        return readTypeFromOneBase(value);
    }

    public synchronized void clearEntries() {
        if (!needsClear)
            return;

        modelEntries.clear();
        styleRanges.clear();
    }

    public synchronized void setAltBookDirectory(BookDirectory2 altDir) {
        altBookDirectory = altDir;
    }

    /**
     * Reads the character-encoded cache file at cacheDirectory/id_code.mlinfo, a path built here
     * directly rather than through buildCacheFilePath. The header overwrites bookId, language and
     * readType before any entry is read, and entries go through addModel without a model. An
     * IOException part way therefore leaves the header and the entries read so far in place, and
     * returns false. A missing id, read type or file returns false; a file declaring zero entries
     * returns true.
     */
    public synchronized boolean loadFromCache(String localId, BookRef readType) {
        String filePath = null;
        if (!TextUtils.isEmpty(localId) && (readType != null)) {
            int typeCode = readTypeCode(readType);
            filePath = Paths.cacheDirectory() + File.separator + localId + "_" + typeCode + ".mlinfo";
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        InputStreamReader stream = null;
        try {
            stream = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // header: id, language and read type, then the entry count followed by the entries
            bookId = readString(stream);
            language = readString(stream);
            this.readType = readReadType(stream);
            // The guarded do-while runs once per entry: a count of 3 runs the body with the
            // counter at 3, 2 and 1.
            int entryCount = readInt(stream);
            if (entryCount > 0) {
                do {
                    int chapterOffset = readInt(stream);
                    int chapterLength = readInt(stream);
                    BookRef entryReadType = readReadType(stream);
                    String modelSite = readString(stream);
                    String sourceSite = readString(stream);
                    ChapterLocation tmp = null;
                    if ((chapterOffset >= 0) && (chapterLength > 0)) {
                        tmp = new ChapterLocation(chapterOffset, chapterLength, null, entryReadType, modelSite, sourceSite);
                    }

                    // Entries with a negative offset or a length of 0 or less were left null
                    // above; while reading mode is active, no entry is added.
                    if (tmp != null && !ShiftPageViewController.isReadingModeActive()) {
                        addModel(tmp.chapterOffset, tmp.chapterLength, tmp.model, tmp.readType, tmp.modelSite, tmp.sourceSite);
                    }
                } while (--entryCount > 0);
            }
        } catch (IOException exception) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return true;
    }

    /**
     * Returns read progress as a fraction of the book, or 0 when the denominator is not positive.
     * PLAIN_OFFLINE measures text length over totalTextLength; other types give each catalogue
     * chapter an equal share of Integer.MAX_VALUE.
     */
    public synchronized float getReadingProgress(int chapterIndex, String position) {
        int denominator = 1;
        int numerator = 0;
        if (readType == BookRef.PLAIN_OFFLINE) {
            denominator = totalTextLength;
            int entryIndex = locateEntry(chapterIndex);
            if (entryIndex >= 0 && entryIndex < modelEntries.size()) {
                ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
                if (tmp != null) {
                    int chapterOffset = tmp.chapterOffset;
                    int chapterLength = tmp.chapterLength;
                    // locateEntry may return a neighbouring entry, so the range is rechecked
                    // before its model is used.
                    if ((chapterIndex >= chapterOffset) && (chapterIndex < (chapterOffset + chapterLength))) {
                        ZLTextModel textModel = tmp.model;
                        if (textModel != null) {
                            // Chapter index within the entry. The model directory turns it into
                            // the first paragraph of that chapter, because position strings count
                            // paragraphs from the chapter start.
                            int textOffset = chapterIndex - chapterOffset;
                            int chapterTextOffset = 0;
                            BookDirectory reference = textModel.getBookDirectory();
                            if (textOffset > 0 && reference != null && reference.paragraphCount() > 0 && textOffset < reference.paragraphCount()) {
                                chapterTextOffset = reference.getParagraphIndex(textOffset);
                            }

                            int paragraphIndex = parseParagraphIndex(position);
                            int elementIndex = parseElementIndex(position);
                            // The position's paragraph is shifted by the chapter's first paragraph
                            // and must stay inside the model.
                            if (paragraphIndex >= 0 && (paragraphIndex += chapterTextOffset) < textModel.getParagraphsNumber()) {
                                int paragraphOffset = textModel.getTextLength(paragraphIndex);
                                int paragraphLength = textModel.getTextLength(paragraphIndex + 1) - paragraphOffset;
                                ItemGroup line = ItemGroup.of(textModel, paragraphIndex);
                                // Within the paragraph, progress is linear in the element index. A
                                // paragraph spanning text 1000 to 1200 with 10 items and element 5
                                // gives ratio 0.5 and numerator 1100; an element at or past the
                                // item count counts as the paragraph end.
                                float ratio = 0.0F;
                                if (line.items.size() > 0) {
                                    if (elementIndex >= line.items.size()) {
                                        ratio = 1.0F;
                                    } else if (elementIndex >= 0) {
                                        ratio = (float) elementIndex / (float) line.items.size();
                                    }
                                }

                                numerator = (int) (ratio * (float) paragraphLength + (float) paragraphOffset);
                            } else {
                                // A paragraph outside the model counts as the whole model read.
                                numerator = textModel.getTextLength(textModel.getParagraphsNumber());
                            }
                        }
                    }
                }
            }

            // Caps the loop below at the list size.
            if (entryIndex > modelEntries.size()) {
                entryIndex = modelEntries.size();
            }

            int index = 0;

            // Adds the full text length of every earlier entry that has a loaded model; unloaded
            // earlier entries add nothing.
            while (index < entryIndex) {
                ChapterLocation prev = (ChapterLocation) modelEntries.get(index++);
                if (prev.model != null) {
                    numerator += prev.model.getTextLength(prev.model.getParagraphsNumber());
                }
            }
        } else {
            int paragraphIndex = parseParagraphIndex(position);
            int elementIndex = parseElementIndex(position);
            float multiplier = -1.0F;
            int totalLength = 0;
            if (bookDirectory != null && bookDirectory.chapters.size() > 0) {
                // Each catalogue chapter gets an equal slice of the int range, so the result comes
                // out near (chapterIndex + fraction read) / chapterCount.
                multiplier = (float) Integer.MAX_VALUE / (float) bookDirectory.chapters.size();
                int entryIndex = locateEntry(chapterIndex);
                if (entryIndex >= 0 && entryIndex < modelEntries.size()) {
                    ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
                    if (tmp != null) {
                        int chapterOffset = tmp.chapterOffset;
                        int chapterLength = tmp.chapterLength;
                        if ((chapterIndex >= chapterOffset) && (chapterIndex < (chapterOffset + chapterLength))) {
                            ZLTextModel textModel = tmp.model;
                            if (textModel != null) {
                                if (paragraphIndex >= 0 && paragraphIndex < textModel.getParagraphsNumber()) {
                                    int paragraphOffset = textModel.getTextLength(paragraphIndex);
                                    int paragraphLength = textModel.getTextLength(paragraphIndex + 1) - paragraphOffset;
                                    ItemGroup line = ItemGroup.of(textModel, paragraphIndex);
                                    float ratio = 0.0F;
                                    if (line.items.size() > 0) {
                                        if (elementIndex >= line.items.size()) {
                                            ratio = 1.0F;
                                        } else if (elementIndex >= 0) {
                                            ratio = (float) elementIndex / (float) line.items.size();
                                        }
                                    }

                                    totalLength = (int) (ratio * (float) paragraphLength + (float) paragraphOffset);
                                } else {
                                    totalLength = textModel.getTextLength(textModel.getParagraphsNumber());
                                }
                            }
                        }
                    }
                }
            }

            if (multiplier >= 0.0F) {
                float offset;
                // A negative paragraph is the end marker, so the whole chapter counts as read.
                if (paragraphIndex < 0) {
                    offset = (float) (chapterIndex + 1);
                } else {
                    int chapterLength = getTextLengthAt(chapterIndex);
                    float ratio = 1.0F;
                    // The ratio stays 1 when the offset exceeds the chapter length, and it is 0
                    // when the length is unknown. For example, 500 chars of 2000 in chapter 3 of
                    // 10 gives 3.25 slices, about 0.325.
                    if (chapterLength <= 0 || totalLength <= chapterLength) {
                        if (chapterLength > 0) {
                            ratio = (float) totalLength / (float) chapterLength;
                        } else {
                            ratio = 0.0F;
                        }
                    }

                    offset = (float) chapterIndex + ratio;
                }

                // Without a catalogue the multiplier stays -1, the numerator stays 0 and the
                // progress is 0.
                numerator = (int) (offset * multiplier);
            }

            denominator = Integer.MAX_VALUE;
        }

        return denominator > 0 ? (float) numerator / (float) denominator : 0.0F;
    }

    /**
     * Index of the entry whose range is exactly (chapterIndex, chapterLength), else -1; a range
     * that merely contains chapterIndex does not match. A negative index, a length below 1 or an
     * empty list returns -1 at once.
     */
    public final int findEntryIndex(int chapterIndex, int chapterLength) {
        if (!(chapterIndex < 0 || chapterLength < 1 || modelEntries.size() == 0)) {
            int entryIndex = locateEntry(chapterIndex);
            if (entryIndex >= 0 && entryIndex < modelEntries.size() && ((ChapterLocation) modelEntries.get(entryIndex)).chapterOffset == chapterIndex && ((ChapterLocation) modelEntries.get(entryIndex)).chapterLength == chapterLength) {
                return entryIndex;
            }
        }
        return -1;
    }

    /**
     * Content info of catalogue chapter index; null without a catalogue or without that chapter.
     */
    public ReadingInfo getChapterModel(int index) {
        ReadingInfo info = null;
        if (bookDirectory != null) {
            ChapterData chapterData = bookDirectory.getChapter(index);
            if (chapterData != null) {
                info = chapterData.contentInfo;
            }
        }
        return info;
    }

    /**
     * Length-prefixed string: a length of 0 or less yields null, and a length over 1024 chars
     * raises UnsupportedEncodingException.
     */
    public final String readString(InputStreamReader stream) throws IOException {
        if (stream == null) {
            return null;
        }

        int length = readInt(stream);
        if (length > 0) {
            if (length > 1024) {
                throw new UnsupportedEncodingException("decode model list string failed!");
            }

            char[] tmp = readChars(stream, length);
            if (tmp != null) {
                return new String(tmp);
            }
        }

        return null;
    }

    /**
     * True only with a catalogue whose isUpdated flag is set.
     */
    public synchronized boolean isBookDirectoryReady() {
        return (bookDirectory != null) && bookDirectory.isUpdated;
    }

    /**
     * Parses the file at buildCacheFilePath as a ListModel, converts it with
     * ReaderHelper.parseRemoteChapters and takes the result over through copyFrom. A missing file
     * or an IOException returns false; other exceptions are not caught here.
     */
    public synchronized boolean loadFromBinaryCache(String bookId, BookRef readType) {
        String filePath = buildCacheFilePath(bookId, readType);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            return copyFrom(ReaderHelper.parseRemoteChapters((ListModel) ListModel.PARSER.parseFrom(stream)));
        } catch (IOException ignored) {

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return false;
    }

    /**
     * Text length of one chapter. The code treats getTextLength(i) as the length of the text
     * before paragraph i, so a chapter's length is the difference at its two paragraph bounds. For
     * PLAIN_OFFLINE, chapter 6 in an entry starting at 5 reads the first paragraphs of that
     * entry's chapters 1 and 2, say 40 and 90, and returns getTextLength(90) minus
     * getTextLength(40); the last chapter ends at the paragraph count. Other read types return the
     * whole model length. Returns 0 when no loaded entry covers the chapter.
     */
    public synchronized int getTextLengthAt(int chapterOffset) {
        int entryIndex = locateEntry(chapterOffset);
        if (entryIndex < 0 || entryIndex >= modelEntries.size()) {
            return 0;
        }

        ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
        if (tmp == null) {
            return 0;
        }

        int textOffset = tmp.chapterOffset;
        int textLength = tmp.chapterLength;
        if ((chapterOffset < textOffset) || (chapterOffset >= textOffset + textLength)) {
            return 0;
        }

        ZLTextModel textModel = tmp.model;
        if (textModel == null) {
            return 0;
        }
        int paragraphIndex = chapterOffset - textOffset;
        int startIndex = 0;
        int endIndex = 0;
        BookDirectory reference = textModel.getBookDirectory();
        if (readType == BookRef.PLAIN_OFFLINE && paragraphIndex >= 0 && reference != null && reference.paragraphCount() > 0) {
            startIndex = 0;
            if (paragraphIndex > 0) {
                startIndex = reference.getParagraphIndex(paragraphIndex);
            }

            if (paragraphIndex < reference.paragraphCount() - 1) {
                endIndex = reference.getParagraphIndex(paragraphIndex + 1);
            } else {
                endIndex = textModel.getParagraphsNumber();
            }
        } else {
            endIndex = textModel.getParagraphsNumber();
        }

        return textModel.getTextLength(endIndex) - textModel.getTextLength(startIndex);
    }

    /**
     * Paragraph count of the exact entry's model; 0 when there is no exact entry or its model is
     * unloaded.
     */
    public synchronized int getParagraphCountAt(int chapterOffset, int chapterLength) {
        int chapterIndex = findEntryIndex(chapterOffset, chapterLength);
        if (chapterIndex < 0 || chapterIndex >= modelEntries.size()) {
            return 0;
        }

        ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
        if (tmp == null) {
            return 0;
        }

        int paragraphCount = 0;
        ZLTextModel textModel = tmp.model;
        if (textModel != null) {
            paragraphCount = textModel.getParagraphsNumber();
        }

        return paragraphCount;
    }

    /**
     * Writes ReaderHelper.toProtoChapters(this) to buildCacheFilePath, replacing the file. Every
     * Throwable is swallowed and reported as false, and a null message returns false before the
     * file is opened.
     */
    public synchronized boolean saveToCache(String bookId, BookRef readType) {
        String filePath = buildCacheFilePath(bookId, readType);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        FileOutputStream stream = null;
        boolean isSuccessful = false;
        try {
            ListModel message = ReaderHelper.toProtoChapters(this);
            if (message == null) {
                return false;
            }

            stream = new FileOutputStream(file);
            stream.write(message.toByteArray());
            stream.flush();
            isSuccessful = true;
        } catch (Throwable ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return isSuccessful;
    }

    /**
     * Binary search like locateEntry, but it returns -1 when nothing matches, and it accepts an
     * offset equal to start plus length as inside the probed entry; offset 8 matches an entry at 5
     * with length 3.
     */
    public int findEntryBinary(int chapterOffset) {
        int rightIndex = modelEntries.size();
        int leftIndex = -1;
        int currentIndex = modelEntries.size() / 2;

        boolean isFound = false;
        while (leftIndex < currentIndex && currentIndex < rightIndex) {
            if (chapterOffset < ((ChapterLocation) modelEntries.get(currentIndex)).chapterOffset) {
                int offset = (currentIndex - leftIndex) / 2;
                if (offset == 0) {
                    break;
                }

                rightIndex = currentIndex;
                currentIndex = currentIndex - offset;
            } else {
                int offset2 = ((ChapterLocation) modelEntries.get(currentIndex)).chapterOffset + ((ChapterLocation) modelEntries.get(currentIndex)).chapterLength;
                if (chapterOffset > offset2) {
                    int offset = (rightIndex - currentIndex) / 2;
                    if (offset == 0) {
                        break;
                    }

                    leftIndex = currentIndex;
                    currentIndex = currentIndex + offset;
                    continue;
                }

                isFound = true;
                break;
            }
        }

        return isFound ? currentIndex : -1;
    }

    //获得当前章节的Model的配置的链接
    public synchronized String getSiteAt(int chapterOffset, int chapterLength) {
        // Only an entry whose range is exactly (chapterOffset, chapterLength) is consulted.
        int chapterIndex = findEntryIndex(chapterOffset, chapterLength);
        if (chapterIndex < 0 || chapterIndex >= modelEntries.size()) {
            return null;
        }

        ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
        return (tmp != null) ? tmp.modelSite : null;
    }

    /**
     * Bounds-checked access; an index out of range gives null.
     */
    public ChapterLocation getEntry(int index) {
        return (index >= 0 && index < modelEntries.size()) ? (ChapterLocation) modelEntries.get(index) : null;
    }

    /**
     * Binary search for the entry that contains chapterOffset. When no entry contains it, the
     * search returns the last probed index, next to where the offset would fall, so every caller
     * rechecks the range. An empty list gives 0. For example, entries [0,1), [1,3) and [5,6) with
     * offset 4 probe index 1, move right to 2, find 4 before 5 with no step left, and return 2.
     */
    public int locateEntry(int chapterOffset) {
        int rightIndex = modelEntries.size();
        int leftIndex = -1;
        int mCurrentIndex = modelEntries.size() / 2;

        while (leftIndex < mCurrentIndex && mCurrentIndex < rightIndex) {
            int startOffset = ((ChapterLocation) modelEntries.get(mCurrentIndex)).chapterOffset;
            int endOffset = startOffset + ((ChapterLocation) modelEntries.get(mCurrentIndex)).chapterLength;
            if ((chapterOffset >= startOffset) && (chapterOffset < endOffset)) {
                break;
            } else if (chapterOffset >= endOffset) {
                int offset = (rightIndex - mCurrentIndex) / 2;
                if (offset == 0) {
                    return mCurrentIndex;
                }

                leftIndex = mCurrentIndex;
                mCurrentIndex = mCurrentIndex + offset;
            } else {
                int offset = (mCurrentIndex - leftIndex) / 2;
                if (offset == 0) {
                    return mCurrentIndex;
                }

                rightIndex = mCurrentIndex;
                mCurrentIndex = mCurrentIndex - offset;
            }
        }

        return mCurrentIndex;
    }

    /**
     * Lookup by boxed chapter index; null when the map was never created.
     */
    public BookInfo getCachedModel(int index) {
        return modelsByChapter != null ? (BookInfo) modelsByChapter.get(index) : null;
    }

    /**
     * The chapter's model while the chapter waits for a purchase or a sign-in, else null.
     */
    public BookInfo getPayInfo(int chapterIndex) {
        LoginStatus status = getStyleAt(chapterIndex);
        if (status == LoginStatus.FAILED_PAY_ERROR || status == LoginStatus.FAILED_LOGIN_ERROR) {
            return getCachedModel(chapterIndex);
        }
        return null;
    }

    /**
     * Same search as locateEntry, run over styleRanges with end read as a length.
     */
    public final int locateStyleRange(int chapterOffset) {
        int rightIndex = styleRanges.size();
        int leftIndex = -1;
        int currentIndex = styleRanges.size() / 2;

        while (leftIndex < currentIndex && currentIndex < rightIndex) {
            int startOffset = ((ParagraphRef) styleRanges.get(currentIndex)).start;
            int endOffset = startOffset + ((ParagraphRef) styleRanges.get(currentIndex)).end;
            if ((chapterOffset < startOffset) || (chapterOffset >= endOffset)) {
                int offset;

                if (chapterOffset >= endOffset) {
                    offset = (rightIndex - currentIndex) / 2;
                    if (offset == 0) {
                        return currentIndex;
                    }

                    leftIndex = currentIndex;
                    currentIndex = currentIndex + offset;
                } else {
                    offset = (currentIndex - leftIndex) / 2;
                    if (offset == 0) {
                        return currentIndex;
                    }

                    rightIndex = currentIndex;
                    currentIndex = currentIndex - offset;
                }
            } else {
                break;
            }
        }

        return currentIndex;
    }

    /**
     * For PLAIN_OFFLINE, when (offset, length) names an exact loaded entry, adds to the entry
     * start the chapter index that the model's getCurrentChapterIndex reports for remoteOffsert;
     * otherwise offset comes back unchanged. The restore methods use it to move from the entry
     * start to the chapter that holds the restored paragraph.
     */
    public synchronized int adjustOffset(int offset, int length, int remoteOffsert) {
        int offsetRet = offset;
        if (readType == BookRef.PLAIN_OFFLINE) {
            int entryIndex = findEntryIndex(offset, length);
            if (modelEntries != null && entryIndex >= 0 && entryIndex < modelEntries.size()) {
                ZLTextModel textModel = ((ChapterLocation) modelEntries.get(entryIndex)).model;
                if (textModel != null) {
                    offsetRet = offset + textModel.getCurrentChapterIndex(remoteOffsert);
                }
            }
        }

        return offsetRet;
    }

    /**
     * Converts four chars with ReaderHelper.bytesToInt; a null stream makes readChars return null,
     * and this method then throws.
     */
    public final int readInt(InputStreamReader stream) throws IOException {
        char[] chars = readChars(stream, 4);
        if (chars == null) {
            throw new UnsupportedEncodingException("decode model list int value failed!");
        }

        return ReaderHelper.bytesToInt(chars);
    }

    /**
     * Builds a cursor from a chapter index and a position string, or returns null when no loaded
     * entry covers the chapter or the paragraph falls outside the model. The position's paragraph
     * is relative to the chapter, so the chapter's first paragraph, rangeStart, is added to it;
     * the second field is the element, clamped to the range 0 to the item count.
     */
    public synchronized ChapterList buildPageCursor(int chapterOffset, String textOffset) {
        int paragraphOffset = parseParagraphIndex(textOffset);
        int wordOffset = parseElementIndex(textOffset);
        int entryIndex = locateEntry(chapterOffset);
        ChapterList pageCursor = null;
        if (entryIndex >= 0 && entryIndex < modelEntries.size()) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
            if (tmp != null) {
                int entryOffset = tmp.chapterOffset;
                int entryLength = tmp.chapterLength;
                if ((chapterOffset >= entryOffset) && (chapterOffset < entryOffset + entryLength)) {
                    ZLTextModel textModel = tmp.model;
                    if (textModel != null) {
                        int currentIndex = chapterOffset - entryOffset;
                        int rangeStart = 0;

                        int rangeEnd = 0;
                        BookDirectory reference = textModel.getBookDirectory();
                        if (readType == BookRef.PLAIN_OFFLINE && currentIndex >= 0 && reference != null && reference.paragraphCount() > 0) {
                            if (currentIndex > 0) {
                                rangeStart = reference.getParagraphIndex(currentIndex);
                            }

                            if (currentIndex < reference.paragraphCount() - 1) {
                                rangeEnd = reference.getParagraphIndex(currentIndex + 1);
                            } else {
                                rangeEnd = textModel.getParagraphsNumber();
                            }
                        } else {
                            rangeEnd = textModel.getParagraphsNumber();
                        }

                        // rangeEnd now names the chapter's last paragraph, which is where the end
                        // marker puts the cursor.
                        --rangeEnd;
                        ItemGroup group;
                        // A negative paragraph, as in "-1:-1:-1", places the cursor after the last
                        // item of the chapter's last paragraph.
                        if (paragraphOffset < 0 && rangeEnd >= 0 && rangeEnd < textModel.getParagraphsNumber()) {
                            group = ItemGroup.of(textModel, rangeEnd);
                            group.chapterOffset = entryOffset;
                            group.chapterLength = entryLength;
                            pageCursor = new ChapterList();
                            pageCursor.group = group;
                            pageCursor.lineIndex = 0;
                            pageCursor.wordIndex = 0;
                            pageCursor.setPosition(group.items.size(), 0);
                        } else if (paragraphOffset >= 0 && (paragraphOffset += rangeStart) < textModel.getParagraphsNumber()) {
                            group = ItemGroup.of(textModel, paragraphOffset);
                            group.chapterOffset = entryOffset;
                            group.chapterLength = entryLength;
                            if (wordOffset > group.items.size()) {
                                wordOffset = group.items.size();
                            } else if (wordOffset < 0) {
                                wordOffset = 0;
                            }

                            pageCursor = new ChapterList();
                            pageCursor.group = group;
                            pageCursor.lineIndex = 0;
                            pageCursor.wordIndex = 0;
                            pageCursor.setPosition(wordOffset, 0);
                        }
                    }
                }
            }
        }

        return pageCursor;
    }

    /**
     * Empty string when the catalogue or the chapter is missing.
     */
    public synchronized String getChapterTitle(int chapterIndex) {
        String title = "";
        if (bookDirectory != null) {
            ChapterData chapterData = bookDirectory.getChapter(chapterIndex);
            if (chapterData != null) {
                title = chapterData.chapterName;
            }
        }
        return title;
    }

    /**
     * Turns a text offset inside chapter entryIndex into a position string. A negative offset, or
     * one at or past the chapter's text length, returns the end marker.
     */
    public synchronized String getTextPosition(int entryIndex, int textOffset) {
        int chapterIndex = locateEntry(entryIndex);
        ZLTextModel textModel = null;
        int chapterOffset = 0;
        int rangeStart = 0;
        int rangeEnd = 0;
        if (chapterIndex >= 0 && chapterIndex < modelEntries.size()) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
            if (tmp != null) {
                int startOffset = tmp.chapterOffset;
                int chapterLength = tmp.chapterLength;
                if ((entryIndex >= startOffset) && (entryIndex < startOffset + chapterLength)) {
                    textModel = tmp.model;
                    if (textModel != null) {
                        chapterOffset = entryIndex - startOffset;
                        BookDirectory reference = textModel.getBookDirectory();
                        if (readType == BookRef.PLAIN_OFFLINE && chapterOffset >= 0 && reference != null && reference.paragraphCount() > 0) {
                            if (chapterOffset > 0) {
                                rangeStart = reference.getParagraphIndex(chapterOffset);
                            }

                            if (chapterOffset < reference.paragraphCount() - 1) {
                                rangeEnd = reference.getParagraphIndex(chapterOffset + 1);
                            } else {
                                rangeEnd = textModel.getParagraphsNumber();
                            }
                        } else {
                            rangeEnd = textModel.getParagraphsNumber();
                        }

                        int paragraphLength = -1;
                        int elementIndex = -1;
                        int wordIndex = 0;
                        if (textOffset < 0) {
                            return joinPosition(-1, -1, -1);
                        } else {
                            // flag is the text length before the chapter's first paragraph, so
                            // each bound is compared relative to the chapter.
                            int flag = textModel.getTextLength(rangeStart);
                            int paragraphStart = textModel.getTextLength(rangeEnd);
                            if (textOffset >= paragraphStart - flag) {
                                return joinPosition(-1, -1, -1);
                            } else {
                                int tmpOffset;
                                // Finds the first paragraph bound beyond the offset and then steps
                                // back one. With bounds 0, 100 and 250 and rangeStart 0, offset
                                // 130 stops at 2, steps back to paragraph 1, and leaves 30 chars
                                // into it.
                                for (tmpOffset = rangeStart + 1; tmpOffset <= rangeEnd; ++tmpOffset) {
                                    if (textOffset < textModel.getTextLength(tmpOffset) - flag) {
                                        break;
                                    }
                                }

                                tmpOffset = tmpOffset - 1;
                                wordIndex = textOffset - textModel.getTextLength(tmpOffset);
                                int paragraphLength_I = textModel.getTextLength(tmpOffset + 1) - textModel.getTextLength(tmpOffset);
                                paragraphLength = tmpOffset - rangeStart;
                                ItemGroup group = ItemGroup.of(textModel, tmpOffset);
                                if (wordIndex > paragraphLength_I && group.items.size() > 0) {
                                    wordIndex = group.items.size();
                                    wordIndex = wordIndex - 1;
                                } else if (wordIndex < paragraphLength_I && wordIndex >= 0 && group.items.size() > 0) {
                                    // The element is proportional to the chars: 30 chars of a
                                    // 150-char paragraph with 30 items gives element 6, so the
                                    // result is "1:6:0". An offset past the paragraph length gives
                                    // the last item, and the remaining cases give 0.
                                    wordIndex = (int) ((float) wordIndex / paragraphLength_I * group.items.size());
                                    if (wordIndex > group.items.size()) {
                                        wordIndex = group.items.size() - 1;
                                    }
                                } else {
                                    wordIndex = 0;
                                }

                                elementIndex = wordIndex;

                                // The word field is returned as 0 on this path.
                                wordIndex = 0;
                            }
                        }

                        return joinPosition(paragraphLength, elementIndex, wordIndex);
                    }
                }
            }
        }

        // When the chapter has no loaded model, a non-negative offset maps to the chapter start
        // and a negative offset maps to the chapter end.
        return textOffset >= 0 ? joinPosition(0, 0, 0) : joinPosition(-1, -1, -1);
    }

    /** The paragraph, counted from the chapter start, at which the cursor stands. */
    public int getParagraphIndex(int entryIndex, ChapterList pageCursor) {
        return parseParagraphIndex(getCursorPosition(entryIndex, pageCursor));
    }

    /**
     * Gives the cursor's getTextOffset() minus the chapter's first paragraph as the paragraph,
     * lineIndex as the element, and 0 as the word. A null or blank cursor, or no loaded covering
     * entry, gives "0:0:0".
     */
    public synchronized String getCursorPosition(int entryIndex, ChapterList pageCursor) {
        if (pageCursor == null || pageCursor.isBlank()) {
            return joinPosition(0, 0, 0);
        }

        int chapterIndex = locateEntry(entryIndex);
        if (chapterIndex >= 0 && chapterIndex < modelEntries.size()) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
            if (tmp != null) {
                int chapterOffset = tmp.chapterOffset;
                int chapterLength = tmp.chapterLength;
                if ((entryIndex >= chapterOffset) && (entryIndex < chapterOffset + chapterLength)) {
                    ZLTextModel textModel = tmp.model;
                    if (textModel != null) {
                        int textOffset = entryIndex - chapterOffset;
                        BookDirectory reference = textModel.getBookDirectory();
                        int rangeStart = 0;

                        if (readType == BookRef.PLAIN_OFFLINE && textOffset > 0 && reference != null && reference.paragraphCount() > 0 && textOffset < reference.paragraphCount()) {
                            rangeStart = reference.getParagraphIndex(textOffset);
                        }

                        int paragraphIndex = pageCursor.getTextOffset() - rangeStart;
                        return joinPosition(paragraphIndex, pageCursor.lineIndex, 0);
                    }
                }
            }
        }

        return joinPosition(0, 0, 0);
    }

    /**
     * Rebuilds a PendingChapter from three numbers for chapterOffset. Only a PlainTextModel entry
     * yields a cursor. The cursor's group takes the entry range, adjustOffset picks the chapter
     * inside the entry, and the paragraph is made relative to that chapter and clamped at 0.
     * Without such a model the method falls back to the chapter itself when the catalogue has it,
     * else to chapter 0, both at "0:0:0".
     */
    public final PendingChapter restorePosition(int chapterOffset, int paragraphIndex, int elementIndex, int wordIndex) {
        int chapterIndex = locateEntry(chapterOffset);
        if (chapterIndex >= 0 && chapterIndex < modelEntries.size()) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
            if (tmp != null) {
                int textOffset = tmp.chapterOffset;
                int textLength = tmp.chapterLength;
                if ((chapterOffset >= textOffset) && (chapterOffset < textOffset + textLength)) {
                    ZLTextModel textModel = tmp.model;
                    if (textModel != null && textModel instanceof PlainTextModel) {
                        ChapterList pageCursor = (ChapterList) ((PlainTextModel) textModel).createPosition(paragraphIndex, elementIndex, wordIndex);
                        ItemGroup group = pageCursor.group;
                        if (group != null) {
                            group.chapterOffset = textOffset;
                            group.chapterLength = textLength;
                        }

                        int adjustedOffset = adjustOffset(textOffset, textLength, paragraphIndex);
                        int rangeStart = 0;

                        BookDirectory reference = textModel.getBookDirectory();
                        // An adjusted chapter at 0 or outside the model directory keeps rangeStart
                        // 0.
                        if (reference != null && adjustedOffset > 0 && reference.paragraphCount() > 0 && adjustedOffset < reference.paragraphCount()) {
                            rangeStart = reference.getParagraphIndex(adjustedOffset);
                        }

                        paragraphIndex = pageCursor.getTextOffset() - rangeStart;
                        if (paragraphIndex < 0) {
                            paragraphIndex = 0;
                        }

                        String textPosition = joinPosition(paragraphIndex, pageCursor.lineIndex, pageCursor.wordIndex);
                        return new PendingChapter(pageCursor, adjustedOffset, textPosition);
                    }
                }
            }
        }

        if (bookDirectory != null && chapterOffset >= 0 && chapterOffset < bookDirectory.chapters.size()) {
            return new PendingChapter(null, chapterOffset, joinPosition(0, 0, 0));
        }

        return new PendingChapter(null, 0, joinPosition(0, 0, 0));
    }

    /**
     * Unloads every model but keeps each entry's range, and empties styleRanges.
     */
    public synchronized void clearTextModels() {
        for (int index = 0; index < modelEntries.size(); ++index) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(index);
            if (tmp != null) {
                tmp.model = null;
            }
        }

        styleRanges.clear();
    }

    /**
     * Inserts an entry for [chapterOffset, chapterOffset + chapterLength) in offset order; a
     * negative offset or a length below 1 is ignored. The entry is inserted and the total raised
     * before overlap trimming, so trimming can subtract the lengths of the entries it removes.
     */
    public synchronized void addModel(int chapterOffset, int chapterLength, ZLTextModel model, BookRef modelReadType, String modeliSite, String reSite) {
        if (!(chapterOffset < 0 || chapterLength < 1)) {
            Log.d("ShiftPageViewController", "addModel: chapterIndex"+chapterOffset);

            ZLAndroidWidget shiftPageView = ShiftPageViewController.getWidget();
            ShiftPageViewController viewControler;
            if (shiftPageView != null) {
                viewControler = ShiftPageViewController.getController();
                if (ShiftPageViewController.isReadingModeActive() && viewControler != null) {
                    // In reading mode the chapter is also preloaded from its start.
                    viewControler.preloadPage(chapterOffset, joinPosition(0, 0, 0));
                }
            }
            ChapterLocation news = new ChapterLocation(chapterOffset, chapterLength, model, modelReadType, modeliSite, reSite);
            int chapterIndex = 0;
            if (modelEntries.size() != 0) {
                chapterIndex = locateEntry(chapterOffset);
                if (chapterIndex >= 0 && chapterIndex < modelEntries.size()) {
                    // locateEntry may return the entry before the new offset; stepping past it
                    // keeps the list sorted.
                    if (chapterOffset >= ((ChapterLocation) modelEntries.get(chapterIndex)).chapterOffset + ((ChapterLocation) modelEntries.get(chapterIndex)).chapterLength) {
                        ++chapterIndex;
                    }
                } else if (chapterIndex < 0) {
                    chapterIndex = 0;
                } else {
                    chapterIndex = modelEntries.size();
                }

                modelEntries.add(chapterIndex, news);
            } else {
                modelEntries.add(news);
            }

            // A real entry now exists, so the stored BookInfo for that chapter is dropped.
            if (modelsByChapter != null && modelsByChapter.get(chapterOffset) != null) {
                modelsByChapter.remove(chapterOffset);
            }

            if (model != null) {
                totalTextLength += model.getTextLength(model.getParagraphsNumber());
            }

            if (readType != BookRef.PLAIN_OFFLINE) {
                // Removes each following entry that starts before the new entry ends; only entries
                // after the inserted one are checked.
                while (chapterIndex < modelEntries.size() - 1 && ((ChapterLocation) modelEntries.get(chapterIndex)).chapterOffset + ((ChapterLocation) modelEntries.get(chapterIndex)).chapterLength > ((ChapterLocation) modelEntries.get(chapterIndex + 1)).chapterOffset) {
                    ChapterLocation tmp2 = (ChapterLocation) modelEntries.remove(chapterIndex + 1);
                    if (tmp2 != null) {
                        if (tmp2.model != null) {
                            ChapterKey key = new ChapterKey(tmp2.chapterOffset, tmp2.chapterLength);

                            int index = 0;
                            // Removes every copy of the removed entry's key, so that no leftover
                            // key later unloads another entry.
                            while (index < recentKeys.size()) {
                                if (key.equals(recentKeys.get(index))) {
                                    recentKeys.remove(index);
                                } else {
                                    ++index;
                                }
                            }
                        }

                        int oldStart = tmp2.chapterOffset;
                        int oldLength = tmp2.chapterLength;
                        int oldOffset = oldStart + oldLength;
                        // Parts of a removed range that the new entry does not cover are marked
                        // EMPTY: removing [3,8) for a new [5,7) adds EMPTY ranges at 3 with length
                        // 2 and at 7 with length 1.
                        if (oldStart < news.chapterOffset) {
                            if (oldOffset > news.chapterOffset) {
                                addStyleRange(oldStart, news.chapterOffset - oldStart, LoginStatus.EMPTY);
                            } else {
                                addStyleRange(oldStart, oldLength, LoginStatus.EMPTY);
                            }
                        }

                        oldOffset = news.chapterOffset + news.chapterLength;
                        if (oldStart + oldLength > oldOffset) {
                            if (tmp2.chapterOffset <= oldOffset) {
                                addStyleRange(oldOffset, oldStart + oldLength - oldOffset, LoginStatus.EMPTY);
                            } else {
                                addStyleRange(tmp2.chapterOffset, tmp2.chapterLength, LoginStatus.EMPTY);
                            }
                        }

                        if (tmp2.model != null) {
                            totalTextLength -= tmp2.model.getTextLength(tmp2.model.getParagraphsNumber());
                        }
                    }
                }

                if (model != null) {
                    // The new key moves to the tail of recentKeys, which marks it as the most
                    // recent.
                    ChapterKey shadow = new ChapterKey(chapterOffset, chapterLength);
                    boolean isFound = false;

                    for (int index = 0; index < recentKeys.size(); ++index) {
                        if (shadow.equals(recentKeys.get(index))) {
                            recentKeys.remove(index);
                            recentKeys.add(shadow);
                            isFound = true;
                            break;
                        }
                    }

                    if (!isFound) {
                        recentKeys.add(shadow);
                    }
                }

                ReaderController activity = (ReaderController) ActivityHolder.instance;
                int numbers = 0;
                if (activity != null) {
                    numbers = activity.prefetchNumber.getValue();
                }

                // With no activity, or a prefetchNumber below 1, the count falls back to 6.
                if (numbers < 1) {
                    numbers = 6;
                }

                // release the models of the least recently added chapters beyond the kept count
                for (int excess = recentKeys.size() - numbers * 2; excess > 0 && recentKeys.size() > 0; --excess) {
                    // Up to twice the prefetch count of keys stay. With a count of 6 and 14 keys,
                    // the two oldest are removed, and each one's model is unloaded and its range
                    // marked EMPTY if an entry with exactly that range still exists.
                    ChapterKey key = (ChapterKey) recentKeys.removeFirst();
                    chapterIndex = locateEntry(key.offset);
                    if (chapterIndex >= 0 && chapterIndex < modelEntries.size()) {
                        news = (ChapterLocation) modelEntries.get(chapterIndex);
                        if (news != null && news.chapterOffset == key.offset && news.chapterLength == key.length) {
                            news.model = null;
                            addStyleRange(key.offset, key.length, LoginStatus.EMPTY);
                        }
                    }
                }

                // A preload task for this chapter is queued when ReadingUtils reports the page not
                // ready.
                if (!ReadingUtils.isPageReady()) {
                    TaskDispatcher.scheduleTask(new PreloadHudongTask(chapterOffset), 0L);
                }
            }
        }
    }

    /**
     * Sets the status of a range and splits any existing ranges it overlaps, so their uncovered
     * parts keep their old status. It collects the new range plus head and tail pieces and then
     * inserts them, and insertStyleRange drops the overlapped originals. For example, with A over
     * [0,10), adding B over [3,7) collects B, a tail of A at 7 with length 3 and a head of A at 0
     * with length 3, giving [0,3) A, [3,7) B and [7,10) A.
     */
    public synchronized void addStyleRange(int chapterOffset, int chapterLength, LoginStatus loginStatus) {
        if (!(chapterOffset < 0 || chapterLength < 1 || loginStatus == null)) {
            ParagraphRef newStyle = new ParagraphRef(chapterOffset, chapterLength, loginStatus);
            if (styleRanges.size() != 0) {
                int changes = locateStyleRange(newStyle.start);
                ArrayList partial = new ArrayList();
                partial.add(newStyle);
                int chapterIndex = chapterOffset + chapterLength;

                for (; changes >= 0 && changes < styleRanges.size(); ++changes) {
                    ParagraphRef oldStyle = (ParagraphRef) styleRanges.get(changes);
                    int oldStart = oldStyle.start;
                    int oldOffset = oldStyle.start + oldStyle.end;
                    // A range starting at or after the new end is untouched, and the walk stops
                    // there.
                    if (chapterIndex <= oldStart) {
                        break;
                    }

                    if (chapterIndex > oldStart && chapterIndex < oldOffset) {
                        partial.add(new ParagraphRef(chapterIndex, oldOffset - chapterIndex, oldStyle.source));
                    }

                    // A range ending at or before the new start cannot overlap, so the walk stops.
                    if (chapterOffset >= oldOffset) {
                        break;
                    }

                    if (chapterOffset > oldStart && chapterOffset < oldOffset) {
                        partial.add(new ParagraphRef(oldStart, chapterOffset - oldStart, oldStyle.source));
                    }
                }

                for (int index = 0; index < partial.size(); ++index) {
                    insertStyleRange((ParagraphRef) partial.get(index));
                }

                return;
            }

            insertStyleRange(newStyle);
        }
    }

    /**
     * Records the model as current and files it under its chapterIndex, replacing any earlier one
     * for that chapter.
     */
    public void putModel(BookInfo model) {
        currentModel = model;
        if (this.modelsByChapter == null) {
            this.modelsByChapter = new ConcurrentHashMap();
        }
        this.modelsByChapter.put(model.chapterIndex, model);
    }

    /**
     * Inserts in start order and then deletes every following range that starts before the new one
     * ends, whole rather than trimmed; addStyleRange adds the pieces to keep itself. Ranges before
     * the new one are not checked. A null range, negative start, length below 1 or null status is
     * ignored.
     */
    public final void insertStyleRange(ParagraphRef newStyle) {
        if (!(newStyle == null || newStyle.start < 0 || newStyle.end < 1 || newStyle.source == null)) {
            int rangeOffset = 0;
            if (styleRanges.size() == 0) {
                styleRanges.add(newStyle);
                rangeOffset = 0;
            } else {
                rangeOffset = locateStyleRange(newStyle.start);
                if (rangeOffset >= 0 && rangeOffset < styleRanges.size()) {
                    int oldOffset = ((ParagraphRef) styleRanges.get(rangeOffset)).start + ((ParagraphRef) styleRanges.get(rangeOffset)).end;
                    // locateStyleRange may land on the range before the new start; stepping past
                    // it keeps the order.
                    if (newStyle.start >= oldOffset) {
                        ++rangeOffset;
                    }
                } else if (rangeOffset >= 0) {
                    rangeOffset = styleRanges.size();
                } else {
                    rangeOffset = 0;
                }

                styleRanges.add(rangeOffset, newStyle);
            }

            while (rangeOffset < styleRanges.size() - 1 && ((ParagraphRef) styleRanges.get(rangeOffset)).start + ((ParagraphRef) styleRanges.get(rangeOffset)).end > ((ParagraphRef) styleRanges.get(rangeOffset + 1)).start) {
                styleRanges.remove(rangeOffset + 1);
            }

        }
    }

    public synchronized void setBookDirectory(BookDirectory2 dir) {
        bookDirectory = dir;
    }

    public void setForceRebuild(boolean forceRebuild) {
        this.forceRebuild = forceRebuild;
    }

    /**
     * Takes over the header and entries of other when it has a non-empty id and a read type;
     * otherwise it returns false and changes nothing. Entries are appended as the same
     * ChapterLocation objects, so both lists share them, and they land after the current entries
     * unless needsClear lets clearEntries empty the list first. totalTextLength, the directories
     * and styleRanges are not copied.
     */
    public final boolean copyFrom(TextModelList other) {
        if (other == null) {
            return false;
        } else if (TextUtils.isEmpty(other.bookId)) {
            return false;
        } else if (other.readType == null) {
            return false;
        } else {
            bookId = other.bookId;
            language = other.language;
            readType = other.readType;
            clearEntries();

            for (int index = 0; index < other.modelEntries.size(); ++index) {
                ChapterLocation tmp = other.getEntry(index);
                if (tmp != null) {
                    modelEntries.add(tmp);
                }
            }

            return true;
        }
    }

    /**
     * Reads exactly count chars. A count above 1024 or any short read raises
     * UnsupportedEncodingException, and a null stream or a count of 0 or less gives null.
     */
    public final char[] readChars(InputStreamReader stream, int count) throws IOException {
        if (stream == null || count <= 0) {
            return null;
        }
        if (count > 1024) {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        char[] tmp = new char[count];
        if (stream.read(tmp) != count) {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        return tmp;
    }

    /**
     * Wraps buildPageCursor's cursor, which may be null, together with the chapter index and the
     * unchanged position string.
     */
    public final PendingChapter createLocation(int chapterIndex, String position) {
        ChapterList pos = buildPageCursor(chapterIndex, position);
        return (bookDirectory == null || chapterIndex >= bookDirectory.chapters.size()) ? new PendingChapter(pos, chapterIndex, position) : new PendingChapter(pos, chapterIndex, position);
    }

    /**
     * Model of the exact entry; null when the entry is absent or unloaded.
     */
    public synchronized ZLTextModel getTextModelAt(int chapterOffset, int chapterLength) {
        int chapterIndex = findEntryIndex(chapterOffset, chapterLength);
        if (chapterIndex < 0 || chapterIndex >= modelEntries.size()) {
            return null;
        }
        ChapterLocation tmp = (ChapterLocation) modelEntries.get(chapterIndex);
        return (tmp != null) ? tmp.model : null;
    }

    /**
     * Status of the range containing chapterOffset; EMPTY when no range contains it.
     */
    public synchronized LoginStatus getStyleAt(int chapterOffset) {
        LoginStatus loginStatus = LoginStatus.EMPTY;

        if (styleRanges.size() > 0) {
            int chapterIndex = locateStyleRange(chapterOffset);
            if (chapterIndex >= 0 && chapterIndex < styleRanges.size()) {
                ParagraphRef tmp = (ParagraphRef) styleRanges.get(chapterIndex);
                int textOffset = tmp.start;
                int textLength = tmp.end;
                if ((chapterOffset >= textOffset) && (chapterOffset < textOffset + textLength)) {
                    loginStatus = tmp.source;
                }
            }
        }

        return loginStatus;
    }

    @Override
    public String toString() {
        // Debug text listing the id, language, catalogue, each entry's range, sites and read type
        // code, and the book's read type code; a null entry prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.newBuilder("{Id:").append(bookId).toString());
        builder.append(",Language:" + language);
        builder.append(bookDirectory != null ? StringUtils.newBuilder(",BookDirectory:").append(bookDirectory.toString()).toString() : ",BookDirectory:null");
        builder.append(",ModelList:[");

        for (int index = 0; index < modelEntries.size(); ++index) {
            if (index > 0) {
                builder.append(",");
            }

            ChapterLocation tmp = (ChapterLocation) modelEntries.get(index);
            String string = null;
            if (tmp != null) {
                StringBuilder tmpBuilder = new StringBuilder();
                tmpBuilder.append(StringUtils.newBuilder("{ChapterOffset:").append(tmp.chapterOffset).toString());
                tmpBuilder.append(",ChapterLength:" + tmp.chapterLength);
                tmpBuilder.append(",ModelSite:" + tmp.modelSite);
                tmpBuilder.append(",SourceSite:" + tmp.sourceSite);

                if (tmp.readType != null) {
                    tmpBuilder.append(",ReadType:" + readTypeCode(tmp.readType));
                } else {
                    tmpBuilder.append(",ReadType:null");
                }

                string = tmpBuilder.append("}").toString();
            }

            if (TextUtils.isEmpty(string)) {
                string = "null";
            }

            builder.append(string);
        }

        builder.append("]");

        if (readType != null) {
            builder.append(",ReadType:" + readTypeCode(readType));
        } else {
            builder.append(",ReadType:null");
        }

        builder.append("}");
        return builder.toString();
    }

    /**
     * Chooses the starting position for book. A saved chapter index with a non-empty position
     * string wins. Otherwise the older position kinds are tried: kind 2 reads "number_offset" and
     * restores by text offset, kind 1 reads "paragraph_element_word" in chapter 0, and kind 0 uses
     * the first model's historyPosition. Each failure, including unparsable numbers, ends at
     * chapter 0, "0:0:0"; a null book or entry list gives null.
     */
    public synchronized PendingChapter restoreReadPosition(Book book) {
        if (book == null || modelEntries == null) {
            return null;
        }

        int chapterOffset = book.getChapterIndex();
        String chapterLength = book.getChapterOffset();
        if (chapterOffset >= 0 && !TextUtils.isEmpty(chapterLength)) {
            return createLocation(chapterOffset, chapterLength);
        }

        PendingChapter location;
        int locationType = book.getOldReadPositionType();
        String historyStr = book.getOldReadPosition();

        switch (locationType) {
            case 2: {
                if (!TextUtils.isEmpty(historyStr)) {
                    String[] parts = historyStr.split("_");
                    if (parts != null && parts.length == 2) {
                        try {
                            int paragraphIndex = Integer.valueOf(parts[0]);
                            // The first number is passed as the chapter offset; a negative value
                            // falls through to the start.
                            long offset = NovelUtility.parseLongOrDefault(parts[1]);
                            if (paragraphIndex >= 0) {
                                return restorePositionByOffset(paragraphIndex, offset);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                location = createLocation(0, joinPosition(0, 0, 0));
                break;
            }
            case 1: {
                if (!TextUtils.isEmpty(historyStr)) {
                    String[] parts = historyStr.split("_");
                    if (parts != null && parts.length == 3) {
                        try {
                            return restorePosition(0, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                location = createLocation(0, joinPosition(0, 0, 0));
                break;
            }
            case 0: {
                int entryIndex = locateEntry(0);
                if (entryIndex >= 0 && entryIndex < modelEntries.size()) {
                    ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
                    if (tmp != null) {
                        ZLTextModel textModel = tmp.model;
                        if (textModel != null && textModel instanceof PlainTextModel) {
                            // Kind 0 reads the saved offset from the model of the entry holding
                            // chapter 0, so that model must be loaded.
                            return restorePositionByOffset(0, ((PlainTextModel) textModel).historyPosition);
                        }
                    }
                }

                location = createLocation(0, joinPosition(0, 0, 0));
                break;
            }
            default: {
                location = createLocation(0, joinPosition(0, 0, 0));
            }
        }
        return location;
    }

    /**
     * Turns a text offset, progress, inside a PlainTextModel entry into a cursor and
     * PendingChapter, with the same adjustOffset and chapter-relative paragraph steps as
     * restorePosition. A model without paragraphs gets the catalogue fallback, and progress of 0
     * or less starts at the beginning.
     */
    public final PendingChapter restorePositionByOffset(int chapterOffset, long progress) {
        int entryIndex = locateEntry(chapterOffset);
        if (entryIndex >= 0 && entryIndex < modelEntries.size()) {
            ChapterLocation tmp = (ChapterLocation) modelEntries.get(entryIndex);
            if (tmp != null) {
                int oldOffset = tmp.chapterOffset;
                int oldLength = tmp.chapterLength;
                if ((chapterOffset >= oldOffset) && (chapterOffset < oldOffset + oldLength)) {
                    ZLTextModel textModel = tmp.model;
                    if (textModel != null && textModel instanceof PlainTextModel) {
                        PlainTextModel pageCursor = (PlainTextModel) textModel;
                        ChapterList historyCursor;
                        if (pageCursor.paragraphsNumber <= 0) {
                            historyCursor = null;
                        } else if (progress <= 0L) {
                            historyCursor = (ChapterList) pageCursor.createPosition(0, 0, 0);
                        } else {
                            ChapterList newCursor = new ChapterList();
                            // searchEntry picks the paragraph from the cumulative textSizes, and
                            // subtracting that paragraph's start size leaves the chars into the
                            // paragraph.
                            int index = pageCursor.searchEntry(pageCursor.textSizes, pageCursor.paragraphsNumber, progress, true);
                            progress -= pageCursor.getParagraphTextSize(index);
                            ItemGroup group = ItemGroup.of(pageCursor, index);
                            newCursor.group = group;
                            newCursor.lineIndex = 0;
                            newCursor.wordIndex = 0;
                            int chapterOffset2 = 0;
                            int itemsNumber = group.items.size();

                            int debugProgress = 0;
                            // Walks the items until the summed word lengths reach the remainder:
                            // 12 chars left over words of 5, 4 and 6 chars stops at item 3, after
                            // sums of 5, 9 and 15. Items that are not TextWords advance the index
                            // without adding length.
                            for (; chapterOffset2 < itemsNumber && progress > debugProgress; ++chapterOffset2) {
                                PayloadItem item = group.getItem(chapterOffset2);
                                if (item != null && item instanceof TextWord) {
                                    debugProgress += ((TextWord) item).wordLength;
                                }
                            }

                            newCursor.setPosition(chapterOffset2, 0);
                            historyCursor = newCursor;
                        }

                        if (historyCursor != null) {
                            ItemGroup group = historyCursor.group;
                            if (group != null) {
                                group.chapterOffset = oldOffset;
                                group.chapterLength = oldLength;
                            }

                            // Here adjustOffset receives the cursor's getTextOffset, where
                            // restorePosition passes its paragraph argument.
                            int adjustedOffset = adjustOffset(oldOffset, oldLength, historyCursor.getTextOffset());
                            int rangeStart = 0;
                            BookDirectory reference = textModel.getBookDirectory();
                            if (reference != null && adjustedOffset > 0 && reference.paragraphCount() > 0 && adjustedOffset < reference.paragraphCount()) {
                                rangeStart = reference.getParagraphIndex(adjustedOffset);
                            }

                            int historyStart = historyCursor.getTextOffset() - rangeStart;
                            if (historyStart < 0) {
                                historyStart = 0;
                            }
                            String textOffset = joinPosition(historyStart, historyCursor.lineIndex, historyCursor.wordIndex);
                            return new PendingChapter(historyCursor, adjustedOffset, textOffset);
                        }
                    }
                }
            }
        }

        if (bookDirectory != null && chapterOffset >= 0 && chapterOffset < bookDirectory.chapters.size()) {
            return new PendingChapter(null, chapterOffset, joinPosition(0, 0, 0));
        }

        return new PendingChapter(null, 0, joinPosition(0, 0, 0));
    }

}
