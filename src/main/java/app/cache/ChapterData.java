/*
 * Holds one chapter's metadata and turns it into a BookInfo for the reader. A chapter has a
 * content range when the offsets in extra are valid, or failing that the "startoffset"/"endoffset"
 * keys in the extraInfo JSON; updateReadMode records 2 for such a chapter and 1 otherwise. The
 * constructors differ in what they set: the chained ones begin from version "1" and readMode 0 and
 * then overwrite, while the string-only constructors bypass those defaults.
 */
package app.cache;

import android.text.TextUtils;

import app.novel.reader.ReaderHelper;
import model.BookInfo;
import model.ChapterInfo;
import info.ReadingInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.model.BookRef;
import text.StringUtils;

public class ChapterData {
    public int startIndex;
    public String chapterId;
    public String serial;
    public String chapterName;
    public String extraInfo;
    public String version;
    public long length;
    public BookRef readType;
    public String hint;
    public String note;
    public String subtitle;
    public int readMode;
    public ChapterInfo extra;
    public ReadingInfo contentInfo;

    /**
     * serial, hint, subtitle, note, extra and contentInfo stay null here.
     */
    public ChapterData(String chapterId, String chapterName, String extraInfo, long length, BookRef readType) {
        this.readMode = 0;
        this.version = "1";
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
        this.length = length;
        this.readType = readType;
    }

    /**
     * Stores the mode as well as returning it, so later reads of readMode see the same value.
     */
    public int updateReadMode() {
        this.readMode = this.hasContentRange() ? 2 : 1;
        return this.readMode;
    }

    /**
     * The id prefers a non-empty extra.cid over chapterId. Optional fields are copied only when
     * non-empty, so an empty string leaves the BookInfo value in place.
     * ReaderHelper.attachChapterInfo then receives both the chapter and this object.
     */
    public BookInfo buildChapter(int serial) {
        String cid = this.extra != null ? this.extra.cid : null;
        if (TextUtils.isEmpty(cid)) {
            cid = this.chapterId;
        }
        BookInfo chapter = new BookInfo(cid, this.chapterName, null, this.extraInfo, serial, this.version);
        if (!TextUtils.isEmpty(this.subtitle)) {
            chapter.subtitle = this.subtitle;
        }
        if (!TextUtils.isEmpty(this.hint)) {
            chapter.hint = this.hint;
        }
        // A non-empty own serial overwrites chapter.serial after the BookInfo constructor received
        // the numeric serial argument.
        if (!TextUtils.isEmpty(this.serial)) {
            chapter.serial = this.serial;
        }
        if (!TextUtils.isEmpty(this.note)) {
            chapter.note = this.note;
        }
        ReaderHelper.attachChapterInfo(chapter, this);
        return chapter;
    }

    public long getLength() {
        return this.length;
    }

    /**
     * Both sources need start >= 0 and end > start: "0","120" passes, "50","50" fails. If extra
     * holds non-numeric text, the parse exception is caught and the check falls through to the
     * JSON, as it does for invalid but numeric offsets.
     */
    public boolean hasContentRange() {
        if (this.extra != null && !TextUtils.isEmpty(this.extra.startOffset) && !TextUtils.isEmpty(this.extra.endOffset)) {
            try {
                int startOffset = Integer.parseInt(this.extra.startOffset);
                int endOffset = Integer.parseInt(this.extra.endOffset);
                if (startOffset >= 0 && endOffset > startOffset) {
                    return true;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(this.extraInfo)) {
            try {
                JSONObject infoObject = new JSONObject(this.extraInfo);
                // A missing key defaults to -1, so the range fails unless both keys are present;
                // malformed JSON returns false.
                int startOffset = infoObject.optInt("startoffset", -1);
                int endOffset = infoObject.optInt("endoffset", -1);
                return startOffset >= 0 && endOffset > startOffset;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Extra fields appear only when extra is set, and readTypeCode is called only for a non-null
     * readType.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(StringUtils.builderOf("{ChapterId:").append(this.chapterId).toString());
        result.append(",ChapterName:" + this.chapterName);
        result.append(",ExtraInfo:" + this.extraInfo);
        if (this.extra != null) {
            result.append(StringUtils.builderOf(",mCid:").append(this.extra.cid).toString());
            result.append(",mContentStartOffset:" + this.extra.startOffset);
            result.append(",mContentEndOffset:" + this.extra.endOffset);
            result.append(",mDataPath:" + this.extra.dataPath);
            result.append(",mUrl:" + this.extra.url);
            result.append(",mEncrypt:" + this.extra.encrypt);
        }
        result.append(this.readType != null ? ",ReadType:" + TextModelList.readTypeCode(this.readType) : ",ReadType:null");
        result.append("}");
        return result.toString();
    }

    public ChapterData(String chapterId, String chapterName, String extraInfo, String version, long length,
                       BookRef readType, int readMode) {
        // Delegates first so the base defaults apply, then replaces version and readMode with the
        // caller's values.
        this(chapterId, chapterName, extraInfo, length, readType);
        this.version = version;
        this.readMode = readMode;
    }

    public ChapterData(String chapterId, String chapterName, String extraInfo, String version, long length,
                       BookRef readType, int readMode, String hint, String subtitle, String note) {
        this(chapterId, chapterName, extraInfo, length, readType);
        this.version = version;
        this.readMode = readMode;
        this.hint = hint;
        this.subtitle = subtitle;
        this.note = note;
    }

    /**
     * Skips the base constructor, so length stays 0, readType stays null and readMode stays 0, and
     * version is taken as given with no default.
     */
    public ChapterData(String chapterId, String chapterName, String serial, String version, String extraInfo,
                       String hint, String subtitle, String note) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.serial = serial;
        this.version = version;
        this.extraInfo = extraInfo;
        this.hint = hint;
        this.subtitle = subtitle;
        this.note = note;
    }

    /**
     * Sets every string field to "", leaving extra, contentInfo and readType null and length 0.
     */
    public ChapterData(boolean ignored) {
        this.chapterId = "";
        this.chapterName = "";
        this.serial = "";
        this.version = "";
        this.extraInfo = "";
        this.hint = "";
        this.subtitle = "";
        this.note = "";
    }
}
