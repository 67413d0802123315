package shelfstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.model.BaseModel;
import app.book.BaseBookInfo;
import app.rewardvideo.NovelStatUtils;
import appcontext.AppContextProvider;

/**
 * The shelf changes whose cloud sync has not gone through, kept in preferences under the shelf
 * cache key as a JSON array, at most one per book.
 */
public class ShelfController {
    /** Writes a map of queued changes as the stored JSON text. */
    public static class Serializer {
        /**
         * Writes in the map's iteration order, which for a LinkedHashMap is the order of first
         * insertion.
         */
        public String serialize(Map<Long, ShelfItem> map) {
            JSONArray array = new JSONArray();
            try {
                for (ShelfItem item : map.values()) {
                    array.put(item.toJson());
                }
            } catch (JSONException e) {
                // not reached with plain values
            }
            return array.toString();
        }
    }

    private final Serializer serializer = new Serializer();
    private Map<Long, ShelfItem> cache;

    /**
     * Every read and write uses the "novel_shelf_sync" file; the key inside it comes from
     * NovelStatUtils.
     */
    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences("novel_shelf_sync", Context.MODE_PRIVATE);
    }

    public Serializer getSerializer() {
        return serializer;
    }

    /** Drops what was read, so the next read comes from the store. */
    public synchronized void reset() {
        cache = null;
    }

    public boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * A missing key or empty text gives an empty map; entries with the same gid collapse, and the
     * later one wins.
     */
    public synchronized Map<Long, ShelfItem> loadMap(String key) {
        Map<Long, ShelfItem> map = new LinkedHashMap<>();
        String text = prefs().getString(key, "");
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    ShelfItem item = ShelfItem.fromJson(array.getJSONObject(i));
                    map.put(item.gid, item);
                }
            } catch (JSONException e) {
                // a broken store counts as empty
            }
        }
        return map;
    }

    public synchronized void saveSerialized(String text) {
        prefs().edit().putString(NovelStatUtils.getShelfCacheKey(), text).apply();
        // The cache is dropped, so the next access rereads what was just written.
        cache = null;
    }

    /**
     * Called only from synchronized methods, so the cache is read and filled under the object's
     * lock.
     */
    private Map<Long, ShelfItem> map() {
        if (cache == null) {
            cache = loadMap(NovelStatUtils.getShelfCacheKey());
        }
        return cache;
    }

    private void save() {
        Map<Long, ShelfItem> map = map();
        // An empty queue is stored as empty text, which loadMap reads back as an empty map.
        saveSerialized(map.isEmpty() ? "" : serializer.serialize(map));
    }

    public synchronized List<ShelfItem> getShelfItems() {
        // A new list: changes to it do not reach the queue, though the items themselves are
        // shared.
        return new ArrayList<>(map().values());
    }

    /** Queues the book's change, replacing an older one of the same book. */
    public synchronized void addItem(BaseBookInfo book) {
        if (book != null) {
            ShelfItem item = ShelfItem.from(book);
            // A book queued again keeps its old place in the order but takes the new change.
            map().put(item.gid, item);
            save();
        }
    }

    /**
     * books must not be null, and elements that are not BaseBookInfo are skipped. It saves once,
     * even if nothing was added.
     */
    public synchronized void enqueue(List books) {
        for (Object book : books) {
            if (book instanceof BaseBookInfo) {
                ShelfItem item = ShelfItem.from((BaseBookInfo) book);
                map().put(item.gid, item);
            }
        }
        save();
    }

    public synchronized void removeModel(BaseModel book) {
        // Saves only when something was actually removed.
        if (book != null && map().remove(book.gId) != null) {
            save();
        }
    }

    /**
     * Unlike removeModel, this saves even when nothing matched.
     */
    public synchronized void removeModels(List books) {
        for (Object book : books) {
            if (book instanceof BaseBookInfo) {
                map().remove(((BaseBookInfo) book).gId);
            }
        }
        save();
    }
}
