/*
 * Holds a book's chapter catalogue: its identity (bookId, novelName, readType), some flags, and an
 * ordered list of ChapterData entries indexed by chapter position. The add methods append entries,
 * while the replace and update methods swap one entry in place, so the indices of other entries
 * stay stable. The catalogue is cached on disk in two formats keyed by bookId and read type. One
 * is a protobuf file written by saveToPbFile and read back by loadFromPbFile through copyFrom. The
 * other is a char-stream file that loadFromFile reads field by field with the readInt, readLong,
 * readString and readReadType helpers. The add, replace and update methods and the file methods
 * are synchronized on the instance.
 */
package app.cache;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.novel.reader.ReaderUtils;

import org.geometerplus.fbreader.Paths;

import app.reader.model.BookRef;
import model.BookInfo;
import fo.ChapterInfo;
import info.ReadingInfo;
import text.StringUtils;
import io.NovelLog;
import util.ReaderHelper;
import message.MessageFactory;
import app.reading.progress.model.Model;

public class BookDirectory2 {
    public List entries;

    public int version = 1;

    public String bookId = null;
    public String novelName = null;
    public ArrayList chapters = new ArrayList();

    public BookRef readType = null;
    public String extraInfo = null;

    public boolean isPreloaded = false;
    public boolean isUpdated = false;
    public boolean isDirty = false;

    public BookDirectory2(String bookId, String novelName, long length, BookRef readType, String extraInfo, boolean isPreloaded) {
        this.bookId = bookId;
        this.novelName = novelName;
        this.chapters = new ArrayList();
        this.readType = readType;
        this.extraInfo = extraInfo;
        this.isPreloaded = isPreloaded;
        this.isUpdated = false;
        this.isDirty = false;
    }

    public BookDirectory2() {
        this.bookId = null;
        this.novelName = null;
        this.chapters = new ArrayList();
        this.readType = null;
        this.extraInfo = null;
        this.isPreloaded = false;
        this.isUpdated = false;
        this.isDirty = false;
    }

    /**
     * Returns the entry at chapterId when that slot exists and is non-null; otherwise it returns
     * the first entry whose extraInfo is the transcoding placeholder marker, or null if there is
     * none or the list is empty. Example: with three entries and chapterId 5, the index check
     * fails and the scan returns whichever of the three carries the marker.
     */
    public ChapterData getChapter(int chapterId) {
        ChapterData chapterData = null;
        if (this.chapters != null && this.chapters.size() > 0) {
            if (chapterId < this.chapters.size() && chapterId >= 0) {
                chapterData = (ChapterData) this.chapters.get(chapterId);
            }

            // 索引处没有章节时，退回到用于转码的占位章节
            if (chapterData == null) {
                for (int chapterName1 = 0; chapterName1 < this.chapters.size(); ++chapterName1) {
                    ChapterData entryIndex = (ChapterData) this.chapters.get(chapterName1);
                    if (entryIndex != null && "fakeCatalogItemForTrans".equals(entryIndex.extraInfo)) {
                        chapterData = entryIndex;
                        break;
                    }
                }
            }
        }

        return chapterData;
    }

    /**
     * Swaps the entry at chapterId for a fresh ChapterData built from chapterData and readType,
     * with length -1, so the list size and every other position are kept. An out-of-range index or
     * a null argument leaves the list untouched, and any exception is printed rather than thrown.
     */
    public synchronized void replaceChapter(int chapterId, ChapterInfo chapterData, BookRef readType) {
        if (chapterData != null && readType != null && this.chapters != null) {
            if (chapterId < 0 || chapterId >= this.chapters.size()) {
                return;
            }

            try {
                this.chapters.remove(chapterId);
                ChapterData chapterData1 = new ChapterData(chapterData.chapterId, chapterData.chapterName, chapterData.extraInfo, chapterData.version, -1L, readType, chapterData.contentMode);
                chapterData1.extra = chapterData.chapterInfo;
                chapterData1.version = chapterData.version;
                chapterData1.startIndex = chapterData.startIndex;
                this.chapters.add(chapterId, chapterData1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds the entry at chapterId from bookInfo and the given values. Nothing happens for a
     * null list, an out-of-range index, a null slot, or a null chapterName or readType. On the
     * rebuild path bookInfo and length must be non-null, since both are dereferenced.
     */
    public synchronized void updateChapter(int chapterId, BookInfo bookInfo, String chapterName, String extraInfo, Long length, BookRef readType, int width, String height) {
        if (this.chapters == null) {
            return;
        }
        if (chapterId >= 0 && chapterId < this.chapters.size()) {
            ChapterData chapterData = (ChapterData) this.chapters.get(chapterId);
            if (chapterData == null) {
                return;
            }

            ChapterData newChapterData;
            if (chapterName != null && readType != null) {
                newChapterData = new ChapterData(bookInfo.chapterId, chapterName, extraInfo, height, length.longValue(), readType, width, bookInfo.hint, bookInfo.subtitle, bookInfo.note);

                // The remove here and the add below keep the entry at the same index;
                // ReaderUtils.mergeChapterInfo gets the new entry, bookInfo and the old entry that
                // remove returns.
                ReaderUtils.mergeChapterInfo(newChapterData, bookInfo, (ChapterData) this.chapters.remove(chapterId));

                ReadingInfo orig = bookInfo.readingInfo;
                // The stored ReadingInfo is a new instance made from bookInfo's reading fields,
                // not bookInfo's own object.
                if (orig != null) {
                    newChapterData.contentInfo = new ReadingInfo(orig.chapterId, orig.paragraphIndex, orig.elementIndex, orig.charIndex);
                }
                this.chapters.add(chapterId, newChapterData);
            }
        }

    }

    /**
     * Appends an entry built from chapterData with length -1, copying extra, version and
     * startIndex; a null chapterData or readType adds nothing.
     */
    public synchronized void addChapter(ChapterInfo chapterData, BookRef readType) {
        if (chapterData != null && readType != null) {
            ChapterData newChapterData = new ChapterData(chapterData.chapterId, chapterData.chapterName, chapterData.extraInfo, chapterData.version, -1L, readType, chapterData.contentMode);
            newChapterData.extra = chapterData.chapterInfo;
            newChapterData.version = chapterData.version;
            newChapterData.startIndex = chapterData.startIndex;
            this.chapters.add(newChapterData);
        }

    }

    /** Appends a chapter of a remote book record, with its version and read mode. */
    public synchronized void addChapter(String chapterId, String chapterName, String extraInfo, String version, int readMode, long length, BookRef readType) {
        this.chapters.add(new ChapterData(chapterId, chapterName, extraInfo, version, length, readType, readMode));
    }

    /**
     * When isEncrypted is true, the appended entry is built from the flag alone and takes nothing
     * from chapterData. Otherwise it copies chapterData's id, name, uri, version, extra info and
     * data fields, then extra and version.
     */
    public synchronized void addChapterEntry(ChapterInfo chapterData, BookRef readType, boolean isEncrypted) {
        if (chapterData != null && readType != null) {
            ChapterData newChapterData;
            if (isEncrypted) {
                newChapterData = new ChapterData(isEncrypted);
            } else {
                newChapterData = new ChapterData(chapterData.chapterId, chapterData.chapterName, chapterData.baseUri, chapterData.version, chapterData.extraInfo, chapterData.coverData, chapterData.loadData, chapterData.encryptData);
                newChapterData.extra = chapterData.chapterInfo;
                newChapterData.version = chapterData.version;
            }

            this.chapters.add(newChapterData);
        }

    }

    /**
     * Appends only when chapterName and readType are non-null, so loadFromFile drops a chapter
     * record whose name decoded to null; length must be non-null.
     */
    public synchronized void addChapterInfo(String chapterId, String chapterName, String extraInfo, Long length, BookRef readType) {
        if (chapterName != null && readType != null) {
            ChapterData chapterData = new ChapterData(chapterId, chapterName, extraInfo, length.longValue(), readType);
            this.chapters.add(chapterData);
        }

    }

    /**
     * Same null rule as addChapterInfo, with a uri and an index also stored on the entry.
     */
    public synchronized void addChapterWithIndex(String chapterId, String chapterName, String extraInfo, String uri, int index, Long length, BookRef readType) {
        if (chapterName != null && readType != null) {
            ChapterData chapterData = new ChapterData(chapterId, chapterName, extraInfo, uri, length.longValue(), readType, index);
            this.chapters.add(chapterData);
        }

    }

    /**
     * 创建一个缓存文件所在的路径及文件名
     */
    public static String buildCachePath(String bookId, BookRef readType) {
        // Starts from the cache directory, then adds bookId, an underscore and the numeric
        // read-type code, followed by the _pb and .mldinfo parts. An empty bookId or a null
        // readType gives null, which the save and load methods treat as failure. The path
        // loadFromFile builds has no _pb part, so the two formats use different files.
        if (!TextUtils.isEmpty(bookId) && readType != null) {
            int readTypeCode = TextModelList.readTypeCode(readType);
            StringBuilder filePathWithoutExtension = new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId).append("_").append(readTypeCode);
            String pbExtension = "_pb";
            String extension = ".mldinfo";
            return StringUtils.concatParts(filePathWithoutExtension, pbExtension, extension);
        }
        return null;
    }

    /**
     * Serializes this catalogue through ReaderHelper.toProtoBook and writes the bytes to the
     * buildCachePath file, overwriting any existing content. It returns false for an unusable
     * path, a null proto or any Throwable during writing, and true only after write and flush both
     * succeed.
     */
    public synchronized boolean saveToPbFile(String bookId, BookRef readType) {
        String filePath = buildCachePath(bookId, readType);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        FileOutputStream outputStream = null;
        boolean isSuccess = false;

        try {
            Model protoBook = ReaderHelper.toProtoBook(this);
            if (protoBook == null) {
                return false;
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(protoBook.toByteArray());
            outputStream.flush();
            isSuccess = true;
        } catch (Throwable ignored) {
            isSuccess = false;
        } finally {
            // 静默关闭输出流
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            } catch (OutOfMemoryError e) {
                Log.e("ZLTextModelList", e.getMessage());
            }
        }

        return isSuccess;
    }

    /**
     * Parses the protobuf cache into a temporary catalogue and copies it in with copyFrom. This
     * object changes only when the parsed data has a bookId and a read type. A missing file, an
     * unusable path, or an IOException while opening or parsing returns false; protobuf parse
     * failures are IOExceptions.
     */
    public synchronized boolean loadFromPbFile(String bookId, BookRef readType) {
        NovelLog.warn("extraWarning", "extraInfo used in ZLTextModelListDirectory.loadFromPbFile()");

        String cachePath = buildCachePath(bookId, readType);
        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }

        File file = new File(cachePath);
        if (!file.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        boolean isSuccess = false;
        try {
            inputStream = new FileInputStream(file);
            Model protoBook = (Model) Model.PARSER.parseFrom(inputStream);
            BookDirectory2 parseRemoteBook = ReaderHelper.parseRemoteBook(protoBook);
            isSuccess = copyFrom(parseRemoteBook);
        } catch (IOException ignored) {
            return false;
        } finally {
            // 静默关闭输入流
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }

        return isSuccess;
    }

    /**
     * Reads the char-stream cache at cache directory, bookId, underscore, read-type code and
     * .mldinfo, reusing the bookId parameter to hold the path. The layout is bookId, novelName,
     * readType, extraInfo, a four-char flag, an ignored long and a chapter count. Each chapter
     * then gives its name, readType, id, extraInfo and a long length. Fields are assigned as they
     * are read, so a failure part way leaves the earlier fields set while returning false.
     * Chapters are appended to whatever the list already holds.
     */
    public synchronized boolean loadFromFile(String bookId, BookRef readType) {
        NovelLog.warn("extraWarning", "extraInfo used in ZLTextModelListDirectory.loadFromFile()");

        if (!TextUtils.isEmpty(bookId) && readType != null) {
            int readTypeCode = TextModelList.readTypeCode(readType);
            bookId = Paths.cacheDirectory() + File.separator + bookId + "_" + readTypeCode + ".mldinfo";
        } else {
            bookId = null;
        }

        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        File file = new File(bookId);
        if (!file.exists()) {
            return false;
        }

        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");

            this.bookId = readString(reader);
            this.novelName = readString(reader);
            this.readType = readReadType(reader);
            this.extraInfo = readString(reader);
            // Flag code 0 means preloaded and 1 means not; any other value aborts the load as a
            // decode error.
            int code = ReaderHelper.bytesToInt(readChars(reader, 4));
            if (code == 0) {
                this.isPreloaded = true;
            } else if (code == 1) {
                this.isPreloaded = false;
            } else {
                throw new UnsupportedEncodingException("decode directory bool value falied!");
            }
            this.readLong(reader); // 跳过一个不使用的长整型值

            // A zero or negative count reads no chapters.
            for (int count = this.readInt(reader); count > 0; --count) {
                String chapterName = this.readString(reader);
                BookRef readType1 = this.readReadType(reader);
                String chapterId = this.readString(reader);
                String extraInfo = this.readString(reader);
                long entryIndex = this.readLong(reader);
                this.addChapterInfo(chapterId, chapterName, extraInfo, Long.valueOf(entryIndex), readType1);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {

            }

        }

        return true;
    }

    /**
     * Needs exactly length chars from a single read call; a short read and a length over 1024 both
     * throw. A null reader or a non-positive length returns null instead.
     */
    public final char[] readChars(InputStreamReader reader, int length) throws IOException {
        if (reader == null || length <= 0) {
            return null;
        }
        if (length > 1024) {
            throw new UnsupportedEncodingException("decode directory char array failed!");
        }

        char[] chars = new char[length];

        if (reader.read(chars) != length) {
            throw new UnsupportedEncodingException("decode directory char array failed!");
        }
        return chars;
    }

    /**
     * Converts four chars with ReaderHelper.bytesToInt and turns a null from readChars into an
     * exception.
     */
    public final int readInt(InputStreamReader reader) throws IOException {
        char[] bytes = this.readChars(reader, 4);
        if (bytes == null) {
            throw new UnsupportedEncodingException("decode directory int value failed!");
        }
        int readTypeCode = ReaderHelper.bytesToInt(bytes);
        return readTypeCode;
    }

    /**
     * Assembles the eight chars little-endian: char 0 supplies the lowest eight bits, and char n
     * is shifted left by 8 times n before the parts are summed.
     */
    public final long readLong(InputStreamReader reader) throws IOException {
        char[] bytes = this.readChars(reader, 8);

        if (bytes == null) {
            throw new UnsupportedEncodingException("decode directory long value failed!");
        }
        if (bytes.length < 8) {
            return 0L;
        }
        long l1 = (long)bytes[0] & 255L;
        long l2 = ((long)bytes[1] & 255L) << 8;
        long l3 = ((long)bytes[2] & 255L) << 16;
        long l4 = ((long)bytes[3] & 65535L) << 24;
        long l5 = ((long)bytes[4] & 255L) << 32;
        long l6 = ((long)bytes[5] & 65535L) << 40;
        long l7 = ((long)bytes[6] & 255L) << 48;
        long l8 = ((long)bytes[7] & 65535L) << 56;
        return l1 + l2 + l3 + l4 + l5 + l6 + l7 + l8;
    }

    /**
     * Reads a four-char length followed by that many chars. A length over 1024 throws, and a zero
     * or negative length yields null, so an empty string is never returned.
     */
    public final String readString(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }

        int length = 0;
        String value = null;

        length = readInt(reader);

        if (length > 1024) {
            throw new UnsupportedEncodingException("decode directory string value failed!");
        }

        if (length > 0) {
            char[] chars = readChars(reader, length);
            if (chars != null) {
                value = new String(chars);
            }
        }

        return value;
    }

    /**
     * Reads an int code and maps it through TextModelList.readTypeFromOneBase; negative codes
     * throw, and other values are passed on as they are.
     */
    public final BookRef readReadType(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        BookRef readType = null;
        int readTypeCode = readInt(reader);

        if (readTypeCode < 0) {
            throw new UnsupportedEncodingException("decode directory read type failed!");
        }

        readType = TextModelList.readTypeFromOneBase(readTypeCode);

        return readType;
    }

    /**
     * 从一个书籍列表对象复制名字和键
     */
    public final boolean copyFrom(BookDirectory2 ml) {
        if (ml == null) {
            return false;
        }
        // A source without a bookId or a read type is rejected before anything here changes. Only
        // bookId, novelName, readType, isPreloaded and the chapters are taken; extraInfo, version
        // and the other flags keep their current values.
        if (TextUtils.isEmpty(ml.bookId) || ml.readType == null) {
            return false;
        }

        this.bookId = ml.bookId;
        this.novelName = ml.novelName;
        this.readType = ml.readType;
        this.isPreloaded = ml.isPreloaded;

        // Entries are re-added by reference through getChapter, so both catalogues share the same
        // ChapterData objects. A null slot in the source becomes the source's placeholder entry if
        // it has one, and is skipped otherwise.
        this.chapters.clear();
        for (int i = 0; i < ml.chapters.size(); i++) {
            ChapterData chapterData = ml.getChapter(i);
            if (chapterData != null) {
                this.chapters.add(chapterData);
            }
        }

        return true;
    }

    /**
     * Works like updateChapter, except that an existing non-empty chapter name wins over the
     * chapterName argument. Example: if slot 2 is named "Prologue" and chapterName is "P", the
     * rebuilt entry keeps "Prologue". If slot 2's name is empty, "P" is used, and a null
     * chapterName leaves the slot unchanged.
     */
    public synchronized void updateChapterKeepTitle(int chapterId, BookInfo bookInfo, String chapterName, String extraInfo, Long length, BookRef readType, int width, String height) {
        if (this.chapters == null)
            return;
        else if (chapterId < 0 || chapterId >= this.chapters.size())
            return;
        else {
            ChapterData chapterData = (ChapterData) this.chapters.get(chapterId);
            if (chapterData == null)
                return;

            // 已有章节名时保留原章节名
            if (!TextUtils.isEmpty(chapterData.chapterName)){
                chapterName = chapterData.chapterName;
            }
        }

        if (chapterName != null && readType != null) {
            ChapterData newChapterData = new ChapterData(bookInfo.chapterId, chapterName, extraInfo, height, length.longValue(), readType, width, bookInfo.hint, bookInfo.subtitle, bookInfo.note);

            ReaderUtils.mergeChapterInfo(newChapterData, bookInfo, (ChapterData) this.chapters.remove(chapterId));

            ReadingInfo orig = bookInfo.readingInfo;
            if (orig != null) {
                newChapterData.contentInfo = new ReadingInfo(orig.chapterId, orig.paragraphIndex, orig.elementIndex, orig.charIndex);
            }
            this.chapters.add(chapterId, newChapterData);
        }

    }

    /**
     * Produces a debug form such as
     * {Id:b1,NovelName:n,ChapterInfo:[{ChapterId:c1,...,ReadType:2},null],ReadType:2}. The mCid
     * and other extra fields appear only for chapters that have extra, and null slots print as
     * null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.newBuilder("{Id:").append(bookId).toString());
        sb.append(",NovelName:" + novelName);
        sb.append(",ChapterInfo:[");

        for (int i = 0; i < chapters.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            ChapterData chapterData = (ChapterData) chapters.get(i);
            if (chapterData != null) {

                StringBuilder si = new StringBuilder();

                si.append(StringUtils.newBuilder("{ChapterId:").append(chapterData.chapterId).toString());
                si.append(",ChapterName:" + chapterData.chapterName);
                si.append(",ExtraInfo:" + chapterData.extraInfo);
                if (chapterData.extra != null) {
                    si.append(StringUtils.newBuilder(",mCid:").append(chapterData.extra.cid).toString());
                    si.append(",mContentStartOffset:" + chapterData.extra.startOffset);
                    si.append(",mContentEndOffset:" + chapterData.extra.endOffset);
                    si.append(",mDataPath:" + chapterData.extra.getDataPath());
                    si.append(",mUrl:" + chapterData.extra.getUrl());
                    si.append(",mEncrypt:" + chapterData.extra.encrypt);
                }

                if (chapterData.readType != null) {
                    int readTypeCode = TextModelList.readTypeCode(chapterData.readType);
                    si.append(",ReadType:" + readTypeCode);
                } else {
                    si.append(",ReadType:null");
                }

                si.append("}");
                sb.append(si.toString());
            } else {
                sb.append("null");
            }
        }

        sb.append("]");

        if (readType != null) {
            int readTypeCode = TextModelList.readTypeCode(readType);
            sb.append(",ReadType:" + readTypeCode);
        } else {
            sb.append(",ReadType:null");
        }
        sb.append("}");

        return sb.toString();
    }
}
