/*
 * Extends ReadProgress with download, catalog and display fields for a novel, filled by one of the
 * constructors or copied from another ReadProgress. Each constructor maps an open mode to the
 * inherited type and passes a read-position string to parseKey. parseKey fills chapterIndex and
 * chapterOffset, or oldReadPosition and oldReadPositionType, depending on the string's format.
 * toJson2 and fromJson2 carry only the fields declared here as JSON under fixed keys; fromJson2
 * also recomputes type from book_type. toString appends these fields after the parent's text.
 */
package app.reader.download;

import android.text.TextUtils;
import android.util.Log;

import telrevo.TelreVoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.reading.progress.ReadProgress;
import app.novel.catalog.NovelUtility;

/**
 * 小说阅读信息.
 */
public class NovelBookInfo extends ReadProgress {

    /**
     * Gates the stack traces and debug logs in parseKey and the JSON methods; with it off, parse
     * failures are silent.
     */
    public static final boolean DEBUG = TelreVoHelper.enabled;

    public String filePath;
    public long downloadTime;
    /**
     * Stays at Java's default 0 in the constructors that don't set it; toJson2 writes it only when
     * it is not negative.
     */
    public long downloadId;
    /**
     * Holds the raw open mode, or book_type from JSON; the coarser inherited type is derived from
     * it.
     */
    public int bookType;

    public String author; //author
    public String chapterUrl; //chapter url
    public String directoryId; //directory id
    public String chapterCacheId; //chapter cache id
    public String coverImageUrl; //cover image
    public String lastChapter; //last chapter
    public long lastUpdateTime;   //last update time

    public String downloadInfo; //download info
    public String cardInfo; //card info
    /**
     * Not included in toString, the copy constructor or the JSON methods.
     */
    public String slog; //stat log of the page that opened it

    /**
     * Delegates to the five-argument constructor, so readPositionKey goes through parseKey and the
     * type mapping, then adds the download path, time and id.
     */
    public NovelBookInfo(String chapterKey, String name,
                         int openMode,
                         String readPositionKey,
                         String chapterId,
                         String filePath,
                         long downloadTime,
                         long downloadId) {
        this(chapterKey, name, openMode, readPositionKey, chapterId);
        this.filePath = filePath;
        this.downloadTime = downloadTime;
        this.downloadId = downloadId;

    }

    /**
     * Runs the same type mapping and parseKey step through the five-argument constructor, then
     * stores the catalog and display fields. The download fields stay 0 or null.
     */
    public NovelBookInfo(String key,
                         String bookName,
                         int openMode,
                         String seq,
                         String chapterId,
                         String directoryId,
                         String chapterCacheId,
                         String chapterUrl,
                         String author,
                         String coverImageUrl,
                         String lastChapterName,
                         long lastChapterUpdateTs) {
        this(key, bookName, openMode, seq, chapterId);
        this.directoryId = directoryId;
        this.chapterCacheId = chapterCacheId;
        this.chapterUrl = chapterUrl;
        this.author = author;
        this.coverImageUrl = coverImageUrl;
        this.lastChapter = lastChapterName;
        this.lastUpdateTime = lastChapterUpdateTs;
    }

    /**
     * openMode maps to type as follows: 0 to 0, 3 to 3, 4 or 5 to 4, and any other value to 1. For
     * example, openMode 2 gives type 1 with bookType 2.
     */
    public NovelBookInfo(String key, String bookName,
                         int openMode,
                         String seq,
                         String chapterId) {
        // Only key and bookName come from the caller; the other parent arguments are fixed, and
        // parseKey below may then set the position fields.
        super(key, bookName, -1, -1, null, 0f, null, null);
        int bt = 3;
        if (openMode != 3) {
            if (openMode == 0) {
                bt = 0;
            } else {
                bt = 4;
                if (openMode != 4 && openMode != 5) {
                    bt = 1;
                }
            }
        }

        parseKey(seq);
        this.type = bt;
        this.chapterId = chapterId;
        this.bookType = openMode;
    }

    /**
     * Differs from the five-argument path only in passing chapterKey to a nine-argument parent
     * constructor. The type mapping, parseKey call and field assignments match the other
     * constructors.
     */
    public NovelBookInfo(String key, String bookName,
                         int openMode,
                         String chapterKey,
                         String seq,
                         String chapterId,
                         String directoryId,
                         String chapterCacheId,
                         String chapterUrl,
                         String author,
                         String coverImageUrl,
                         String lastChapterName,
                         long lastChapterUpdateTs) {
        super(key, bookName, -1, chapterKey, -1, null, 0f, null, null);
        int bt = 3;
        if (openMode != 3) {
            if (openMode == 0) {
                bt = 0;
            } else {
                bt = 4;
                if (openMode != 4 && openMode != 5) {
                    bt = 1;
                }
            }
        }

        parseKey(seq);
        this.type = bt;
        this.chapterId = chapterId;
        this.bookType = openMode;
        this.directoryId = directoryId;
        this.chapterCacheId = chapterCacheId;
        this.chapterUrl = chapterUrl;
        this.author = author;
        this.coverImageUrl = coverImageUrl;
        this.lastChapter = lastChapterName;
        this.lastUpdateTime = lastChapterUpdateTs;
    }

    /**
     * 解析阅读位置: "rps:序号_key"、"a_b_c" 或以 ":" 分隔的四段.
     */
    public void parseKey(String seq) {
        // A null or empty seq leaves every position field as the constructor set it.
        if (!TextUtils.isEmpty(seq)) {
            // The prefix is checked first, so a string such as "rps:1_2_3" is never tried as the
            // plain underscore form and ends with no change.
            if (seq.startsWith("rps:")) {
                // Needs exactly two parts: "rps:12_abc" gives chapterIndex 12 and chapterOffset
                // "abc", while "rps:12_a_b" changes nothing.
                String[] parts = seq.substring(4).split("_");
                if (parts != null && parts.length == 2) {
                    int index = -1;
                    String key;
                    try {
                        // A non-numeric index such as "rps:x_abc" throws, key becomes null and
                        // nothing is stored. "rps:-3_abc" parses but fails the index >= 0 test
                        // below.
                        index = Integer.valueOf(parts[0]);
                        key = parts[1];
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                        key = null;
                    }
                    if (index >= 0 && !TextUtils.isEmpty(key)) {
                        this.chapterIndex = index;
                        this.chapterOffset = key;
                    }
                }
            } else {
                // e.g. "3_0_1500" stores the whole string with oldReadPositionType 1. split drops
                // trailing empties, so "3_0_" has two parts and falls through.
                String[] values = seq.split("_");
                if (values != null && values.length == 3) {
                    try {
                        // The parsed numbers are thrown away; these calls only check that all
                        // three parts are integers.
                        Integer.parseInt(values[0]);
                        Integer.parseInt(values[1]);
                        Integer.parseInt(values[2]);
                        oldReadPositionType = 1;
                        this.oldReadPosition = seq;
                        // Returning here stops the colon form below from overriding a matched
                        // underscore form.
                        return;
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                // Also reached when an underscore form has non-integer parts. e.g. "a:b:1024:c"
                // stores only the third segment, "1024", with oldReadPositionType 0.
                String[] values2 = seq.split(":");
                // Needs exactly four segments, so "a:b:1024" and "a:b:c:d:e" change nothing.
                if (values2 != null && values2.length == 4) {
                    try {
                        // The returned number is not kept; the segment is stored below as its
                        // original text.
                        NovelUtility.parseLongOrDefault(values2[2]);
                        oldReadPositionType = 0;
                        this.oldReadPosition = values2[2];
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Puts the parent's text first, then these fields in brackets under m-prefixed labels.
        builder.append(super.toString());
        builder.append(" NovelBookInfo [");
        builder.append("mFilePath=").append(filePath)
                .append(", mDownloadTime=").append(downloadTime)
                .append(", mDownloadId=").append(downloadId)
                .append(", mBookType=").append(bookType)
                .append(", mAuthor=").append(author)
                .append(", mChapterUrl=").append(chapterUrl)
                .append(", mDirectoryUrl=").append(directoryId)
                .append(", mChapterCacheId=").append(chapterCacheId)
                .append(", mCoverImageUrl=").append(coverImageUrl)
                .append(", mLastChapter=").append(lastChapter)
                .append(", mLastUpdateTime=").append(lastUpdateTime)
                .append(", mDownloadInfo=").append(downloadInfo)
                .append(", mCardInfo=").append(cardInfo);
        builder.append("]");

        return builder.toString();
    }

    /**
     * Runs the parent copy step, then copies this class's fields only when the source is a
     * NovelBookInfo. A plain ReadProgress leaves them at 0 or null.
     */
    public NovelBookInfo(ReadProgress copy) {
        super(copy);
        if (copy != null && copy instanceof NovelBookInfo) {
            NovelBookInfo bookInfo = (NovelBookInfo) copy;
            filePath = bookInfo.filePath;
            downloadTime = bookInfo.downloadTime;
            downloadId = bookInfo.downloadId;
            bookType = bookInfo.bookType;
            author = bookInfo.author;
            chapterUrl = bookInfo.chapterUrl;
            directoryId = bookInfo.directoryId;
            chapterCacheId = bookInfo.chapterCacheId;
            coverImageUrl = bookInfo.coverImageUrl;
            lastChapter = bookInfo.lastChapter;
            lastUpdateTime = bookInfo.lastUpdateTime;
            downloadInfo = bookInfo.downloadInfo;
            cardInfo = bookInfo.cardInfo;
        }
    }

    /**
     * Keys shared by toJson2 and fromJson2. Renaming one stops fromJson2 from finding that value
     * in JSON written under the old name.
     */
    private static final String JSON_KEY_BOOK_TYPE = "book_type";
    private static final String JSON_KEY_AUTHOR = "author";
    private static final String JSON_KEY_CHAPTER_CACHE_ID = "chapter_cache_id";
    private static final String JSON_KEY_CHAPTER_URL = "chapter_url";
    private static final String JSON_KEY_COVER_IMAGE_URL = "cover_image_url";
    private static final String JSON_KEY_DIRECTORY_ID = "directory_id";
    private static final String JSON_KEY_DOWNLOAD_ID = "download_id";
    private static final String JSON_KEY_DOWNLOAD_TIME = "download_time";
    private static final String JSON_KEY_FILE_PATH = "file_path";
    private static final String JSON_KEY_LAST_CHAPTER = "last_chapter";
    private static final String JSON_KEY_LAST_UPDATE_TIME = "last_update_time";
    private static final String JSON_KEY_DOWNLOAD_INFO = "download_info";
    private static final String JSON_KEY_CARD_INFO = "card_info";

    /**
     * Updates only the fields whose keys are present, so missing keys keep their current values.
     * Null or empty input changes nothing.
     */
    public void fromJson2(String json) {
        if (!TextUtils.isEmpty(json)) {
            // A JSONException from the parse or from any typed getter, such as getInt on a
            // non-number, skips the remaining keys. Fields already assigned in this call keep
            // their new values.
            try {
                JSONObject object = new JSONObject(json);

                // Maps book_type to type as follows: 0 to 0, 1 or 2 to 1, 3 to 3, 4 or 5 to 4, and
                // anything else to 2. Unknown codes differ from the constructors: bookType 7 gives
                // type 2 here but 1 from a constructor called with openMode 7.
                if (object.has(JSON_KEY_BOOK_TYPE)) {
                    bookType = object.getInt(JSON_KEY_BOOK_TYPE);
                    int type;
                    if (bookType == 0) {
                        type = 0;
                    } else if (bookType == 1 || bookType == 2) {
                        type = 1;
                    } else if (bookType == 3) {
                        type = 3;
                    } else if (bookType == 4 || bookType == 5) {
                        type = 4;
                    } else {
                        type = 2;
                    }
                    this.type = type;
                }
                if (object.has(JSON_KEY_AUTHOR)) {
                    author = object.getString(JSON_KEY_AUTHOR);
                }
                if (object.has(JSON_KEY_CHAPTER_CACHE_ID)) {
                    chapterCacheId = object.getString(JSON_KEY_CHAPTER_CACHE_ID);
                }
                if (object.has(JSON_KEY_CHAPTER_URL)) {
                    chapterUrl = object.getString(JSON_KEY_CHAPTER_URL);
                }
                if (object.has(JSON_KEY_COVER_IMAGE_URL)) {
                    coverImageUrl = object.getString(JSON_KEY_COVER_IMAGE_URL);
                }
                if (object.has(JSON_KEY_DIRECTORY_ID)) {
                    directoryId = object.getString(JSON_KEY_DIRECTORY_ID);
                }
                if (object.has(JSON_KEY_DOWNLOAD_ID)) {
                    downloadId = object.getLong(JSON_KEY_DOWNLOAD_ID);
                }
                if (object.has(JSON_KEY_DOWNLOAD_TIME)) {
                    downloadTime = object.getLong(JSON_KEY_DOWNLOAD_TIME);
                }
                if (object.has(JSON_KEY_FILE_PATH)) {
                    filePath = object.getString(JSON_KEY_FILE_PATH);
                }
                if (object.has(JSON_KEY_LAST_CHAPTER)) {
                    lastChapter = object.getString(JSON_KEY_LAST_CHAPTER);
                }
                if (object.has(JSON_KEY_LAST_UPDATE_TIME)) {
                    lastUpdateTime = object.getLong(JSON_KEY_LAST_UPDATE_TIME);
                }

                if (object.has(JSON_KEY_DOWNLOAD_INFO)) {
                    downloadInfo = object.getString(JSON_KEY_DOWNLOAD_INFO);
                }

                if (object.has(JSON_KEY_CARD_INFO)) {
                    cardInfo = object.getString(JSON_KEY_CARD_INFO);
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("NovelBookInfo", "decode json string failed!", e);
                }
            }
        }
    }

    /**
     * book_type is always written; strings only when non-empty and longs only when not negative.
     * Returns null if encoding throws.
     */
    public String toJson2() {
        JSONObject object = new JSONObject();
        try {
            object.put(JSON_KEY_BOOK_TYPE, bookType);

            if (!TextUtils.isEmpty(filePath)) {
                object.put(JSON_KEY_FILE_PATH, filePath);
            }
            // A downloadId of -1 is omitted while the default 0 is written. Because fromJson2
            // leaves absent keys alone, reading the result into a freshly constructed object
            // yields 0 instead of -1.
            if (downloadId >= 0) {
                object.put(JSON_KEY_DOWNLOAD_ID, downloadId);
            }
            if (downloadTime >= 0) {
                object.put(JSON_KEY_DOWNLOAD_TIME, downloadTime);
            }

            if (!TextUtils.isEmpty(chapterUrl)) {
                object.put(JSON_KEY_CHAPTER_URL, chapterUrl);
            }
            if (!TextUtils.isEmpty(chapterCacheId)) {
                object.put(JSON_KEY_CHAPTER_CACHE_ID, chapterCacheId);
            }
            if (!TextUtils.isEmpty(directoryId)) {
                object.put(JSON_KEY_DIRECTORY_ID, directoryId);
            }
            if (!TextUtils.isEmpty(author)) {
                object.put(JSON_KEY_AUTHOR, author);
            }
            if (!TextUtils.isEmpty(coverImageUrl)) {
                object.put(JSON_KEY_COVER_IMAGE_URL, coverImageUrl);
            }
            if (!TextUtils.isEmpty(lastChapter)) {
                object.put(JSON_KEY_LAST_CHAPTER, lastChapter);
            }
            if (!TextUtils.isEmpty(downloadInfo)) {
                object.put(JSON_KEY_DOWNLOAD_INFO, downloadInfo);
            }
            if (!TextUtils.isEmpty(cardInfo)) {
                object.put(JSON_KEY_CARD_INFO, cardInfo);
            }

            if (lastUpdateTime >= 0) {
                object.put(JSON_KEY_LAST_UPDATE_TIME, lastUpdateTime);
            }

            return object.toString();
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("NovelBookInfo", "json encode failed!", e);
            }
        }

        return null;
    }
}
