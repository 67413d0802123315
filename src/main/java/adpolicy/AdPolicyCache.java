/*
 * Holds a process-wide enum singleton of ad policies keyed by book gid, in three concurrent maps:
 * the ad mode, the chapter policy by cid, and the policies in slot order.
 */
package adpolicy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad policies by book gid: the book's ad mode, its chapter policies by cid and in slot order.
 */
public enum AdPolicyCache {
    INSTANCE;

    public final Map<String, String> adModes = new ConcurrentHashMap<>();
    public final Map<String, Map<String, ChapterPolicy>> chapterPolicies = new ConcurrentHashMap<>();
    public final Map<String, List<ChapterPolicy>> slotPolicies = new ConcurrentHashMap<>();

    /**
     * The null checks matter because ConcurrentHashMap throws on a null key; a null gid or cid
     * yields null instead.
     */
    public String getAdMode(String gid) {
        return gid == null ? null : adModes.get(gid);
    }

    public ChapterPolicy getChapterPolicy(String gid, String cid) {
        Map<String, ChapterPolicy> byCid = gid == null ? null : chapterPolicies.get(gid);
        return byCid == null || cid == null ? null : byCid.get(cid);
    }

    public ChapterPolicy getPolicyByIndex(String gid, int index) {
        List<ChapterPolicy> list = gid == null ? null : slotPolicies.get(gid);
        // An index outside the list gives null: with three policies, index 3 or -1 returns null.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public void clear() {
        adModes.clear();
        chapterPolicies.clear();
        slotPolicies.clear();
    }
}
