/*
 * Copies a book's reading state into a queued change and stamps it with the time, then turns it
 * into one JSON object per book and back for the preference store.
 */
package shelfstore;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.BaseModel;
import app.book.BaseBookInfo;

/**
 * A shelf change waiting for its cloud sync; version is the time it was queued.
 */
public class ShelfItem extends BaseModel {
    public long gid;
    public long version;

    public static ShelfItem from(BaseBookInfo book) {
        ShelfItem item = new ShelfItem();
        // Both gid fields are set, because the queue is keyed by gid while removeModel matches on
        // gId.
        item.gid = book.gId;
        item.gId = book.gId;
        // A new time is taken on each copy, so requeuing a book refreshes its version.
        item.version = System.currentTimeMillis();
        item.type = book.type;
        item.novelName = book.novelName;
        item.lastCid = book.lastCid;
        item.currentChapter = book.getCurrentChapter();
        item.readPosition = book.readPosition;
        item.readProgress = book.readProgress;
        item.operateStatus = book.operateStatus;
        item.operateTime = book.operateTime;
        return item;
    }

    /**
     * Android's JSONObject.put drops a key whose value is null, so a null name or chapter is left
     * out and read back as null.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("gid", gid).put("version", version).put("type", type)
                .put("name", novelName).put("lastCid", lastCid).put("chapter", currentChapter)
                .put("position", readPosition).put("progress", readProgress)
                .put("operateStatus", operateStatus).put("operateTime", operateTime);
    }

    /**
     * Missing keys get defaults: gid, version, type and operateTime become 0, position becomes ""
     * and progress becomes -1. For example, {"gid":7} gives gid 7 and progress -1.0.
     */
    public static ShelfItem fromJson(JSONObject json) {
        ShelfItem item = new ShelfItem();
        item.gid = json.optLong("gid");
        item.gId = item.gid;
        item.version = json.optLong("version");
        item.type = json.optInt("type");
        item.novelName = json.optString("name", null);
        item.lastCid = json.optString("lastCid", null);
        item.currentChapter = json.optString("chapter", null);
        item.readPosition = json.optString("position", "");
        // The value is stored as a double and narrowed back to float, which is the type of
        // readProgress.
        item.readProgress = (float) json.optDouble("progress", -1);
        item.operateStatus = json.optString("operateStatus", null);
        item.operateTime = json.optLong("operateTime");
        return item;
    }
}
