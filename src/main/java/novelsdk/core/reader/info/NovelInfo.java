/*
 * Builds a shelf entry from a reader BookInfo or from explicit ids, then lets parseExtraInfo
 * overlay any fields found in an extra JSON string. Each JSON key replaces its field only when
 * present, so construction followed by parsing merges both sources.
 */
package novelsdk.core.reader.info;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import novelsdk.core.reader.book.BookInfo;

/**
 * A book as the shelf keeps it: what the reader's book carries plus what its extra JSON tells.
 */
public class NovelInfo implements Serializable {
    public String gid;
    public String title;
    public int type;
    public String cid;
    public String from;
    public String author;
    public String category;
    public String siteId;
    public String downloadInfo;
    public String coverUrl;
    public String source;
    public int shelfType;

    public NovelInfo(BookInfo bookInfo) {
        // Copies only id, name, type and from. cid stays null, and the book's extraInfo is not
        // read here; call parseExtraInfo with it to apply it.
        this(bookInfo.id, bookInfo.name, bookInfo.type, null, bookInfo.from);
    }

    public NovelInfo(String gid, String title, int type, String cid, String from) {
        this.gid = gid;
        this.title = title;
        this.type = type;
        this.cid = cid;
        this.from = from;
    }

    /** Fills the fields the extra JSON has; the others keep their values. */
    public void parseExtraInfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(extraInfo);
            // Each opt call falls back to the current value, so keys missing from the JSON leave
            // fields as they were.
            gid = json.optString("gid", gid);
            title = json.optString("title", title);
            type = json.optInt("type", type);
            author = json.optString("author", author);
            category = json.optString("category", category);
            // The JSON keys differ from the field names: siteid, downloadinfo, cover_url and
            // shelf_type.
            siteId = json.optString("siteid", siteId);
            downloadInfo = json.optString("downloadinfo", downloadInfo);
            coverUrl = json.optString("cover_url", coverUrl);
            source = json.optString("source", source);
            shelfType = json.optInt("shelf_type", shelfType);
        } catch (JSONException e) {
            // Malformed JSON fails while parsing, before any assignment, so no field changes.
            e.printStackTrace();
        }
    }
}
