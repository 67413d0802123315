package danmu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import novel.thread.model.VersionTag;

/**
 * Users' bullet comments, kept per text position (by the position's key).
 */
public class DanmuUserData {
    /**
     * A LinkedHashMap keeps the positions in the order they were first added.
     */
    public final Map<String, List<DanmuItem>> items = new LinkedHashMap<>();

    /**
     * atFront puts the comment before the ones already kept for the position.
     */
    public void addItem(VersionTag position, DanmuItem item, boolean atFront) {
        // A position seen for the first time gets a fresh list. Later items under the same key
        // share that list.
        List<DanmuItem> list = items.get(position.getKey());
        if (list == null) {
            list = new ArrayList<>();
            items.put(position.getKey(), list);
        }
        if (atFront) {
            list.add(0, item);
        } else {
            list.add(item);
        }
    }
}
