/*
 * Keeps shelf groups as GroupInfo records whose gidList is a ';'-joined string of book gids, and
 * edits that string to create, rename, fill and empty groups. Each method that stores a group sets
 * its uid to the default uid, and name checks are made against that uid. moveGidsToGroup first
 * strips the gids from the groups that now hold them through removeGidsFromGroup, then appends
 * them to the target through appendGidsToGroup. getGroupBooks turns a group's gids back into shelf
 * items, sorted for display.
 */
package novel.shelfgroup;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.config4.ClickThrottle;
import novel.util2.NovelUtils;
import ad.model.BaseModel;
import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;
import app.fennovex.FennoVexGroupManager;
import app.shelf.menu.FennoVexManager;
import app.novel.ui2.BookShelfItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton front for shelf groups owned by the uid from NovelUtility.getDefaultEmpty(); it reads
 * and writes through FennoVexGroupManager.
 */
public class GroupManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public volatile static GroupManager instance = null;
    public Context context;
    /**
     * Sorts the list that getSortedGroups returns; it is a ReloadClickListener built on this
     * manager.
     */
    public Comparator comparator;

    public GroupManager() {
        comparator = new ReloadClickListener(this);
        context = TelreVoHelper.getAppContext();

    }

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the recommended group, with its name and description taken from string resources,
     * when the default uid has no group of that name.
     */
    public void ensureRecommendGroup() {
        Resources resources = TelreVoHelper.getAppContext().getResources();
        String recommendName = resources.getString(R.string.novel_shelf_group_recom_name);
        String recommendDesc = resources.getString(R.string.novel_shelf_group_recom_desc);

        String defaultEmpty = NovelUtility.getDefaultEmpty();
        if (FennoVexGroupManager.getInstance().getGroupByUidAndName(defaultEmpty, recommendName) == null) {
            createGroup(recommendName, recommendDesc);
        }
    }

    /**
     * Deletes the group with this id under the default uid and passes the callback to
     * asyncDeleteGroup.
     */
    public void queryGroups(String groupId, ShelfGroupRemoveCallback callback) {

        String defaultEmpty = NovelUtility.getDefaultEmpty();

        FennoVexGroupManager.getInstance().asyncDeleteGroup(defaultEmpty, groupId, callback);


    }

    /**
     * Appends only when the recommended group exists and the list is non-empty. appendGidsToGroup
     * removes gids that are already stored from toAdd itself.
     */
    public void addToRecommendGroup(List toAdd) {
        Resources resources = TelreVoHelper.getAppContext().getResources();
        final String recommendName = resources.getString(R.string.novel_shelf_group_recom_name);
        String defaultEmpty = NovelUtility.getDefaultEmpty();
        GroupInfo groupByUidAndName = FennoVexGroupManager.getInstance()
                .getGroupByUidAndName(defaultEmpty, recommendName);
        if (groupByUidAndName != null && toAdd != null && toAdd.size() > 0) {
            appendGidsToGroup(groupByUidAndName.groupId, toAdd);

        }
    }

    /**
     * The id is the md5 hex of the uid followed by the current time in milliseconds. It depends
     * only on the uid and the millisecond of the call.
     */
    public static String buildGroupId(String uid) {
        return NovelUtils
                .md5Hex((uid + System.currentTimeMillis()).getBytes(), false);
    }

    /**
     * Returns false for an empty name or a name the default uid already has. Otherwise the new
     * group starts with no gids and with equal create and update times.
     */
    public synchronized boolean createGroup(String groupName, String desc) {
        String defaultEmpty = NovelUtility.getDefaultEmpty();
        if (FennoVexGroupManager.getInstance().getGroupByUidAndName(defaultEmpty, groupName) != null ||
                TextUtils.isEmpty(groupName)) {
            return false;
        }
        GroupInfo g = new GroupInfo();
        g.groupId = GroupManager
                .buildGroupId(NovelUtility.getDefaultEmpty());
        g.uid = NovelUtility.getDefaultEmpty();
        g.name = groupName;
        g.desc = desc;
        g.createTime = System.currentTimeMillis();
        g.updateTime = g.createTime;
        FennoVexGroupManager.getInstance().asyncAddGroup(g, null);
        return true;
    }

    /**
     * Renaming to a name held by another group fails. Keeping a group's own name passes because
     * the ids match. An unknown groupId also returns false.
     */
    public boolean renameGroup(String groupId, String newGName, String desc) {
        String defaultEmpty = NovelUtility.getDefaultEmpty();
        GroupInfo existGroup = FennoVexGroupManager.getInstance()
                .getGroupByUidAndName(defaultEmpty, newGName);
        if (existGroup != null && !TextUtils.equals(groupId, existGroup.groupId)) {
            return false;
        }
        GroupInfo oldGroup = FennoVexGroupManager.getInstance().getGroupByGroupId(groupId);
        if (oldGroup == null) {
            return false;
        }
        oldGroup.uid = defaultEmpty;
        oldGroup.name = newGName;
        oldGroup.desc = desc;
        oldGroup.updateTime = System.currentTimeMillis();
        FennoVexGroupManager.getInstance().asyncUpdateGroup(oldGroup, null);
        return true;
    }

    /**
     * Same checks and fields as createGroup, plus an initial gid list.
     */
    public synchronized boolean createGroupWithGids(String groupName, String desc, List gids) {
        String defaultEmpty = NovelUtility.getDefaultEmpty();
        GroupInfo groupByUidAndName =
                FennoVexGroupManager.getInstance().getGroupByUidAndName(defaultEmpty, groupName);
        if (groupByUidAndName != null || TextUtils.isEmpty(groupName)) {
            return false;
        }
        GroupInfo g = new GroupInfo();
        g.groupId = GroupManager
                .buildGroupId(NovelUtility.getDefaultEmpty());
        g.uid = NovelUtility.getDefaultEmpty();
        g.name = groupName;
        g.desc = desc;
        g.createTime = System.currentTimeMillis();
        g.updateTime = g.createTime;
        if (gids != null) {
            // A separator is added only when text is already present and the next gid is
            // non-empty, so empty entries leave no gap: ["", "a", "", "b"] joins to "a;b".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < gids.size(); ++i) {
                if (builder.length() != 0 && !TextUtils.isEmpty((String) gids.get(i))) {
                    builder.append(";");
                }
                builder.append((String) gids.get(i));
            }
            g.gidList = builder.toString();
        }
        FennoVexGroupManager.getInstance().asyncAddGroup(g, null);
        return true;
    }


    /**
     * Returns false for an empty groupId, null or empty gids, or an unknown group. gids must be a
     * mutable list, because gids already stored are removed from it in place and the caller sees
     * that change. Duplicates inside gids are kept.
     */
    public synchronized boolean appendGidsToGroup(String groupId, List gids) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        if (gids == null || gids.size() == 0) {
            return false;
        }
        GroupInfo info = FennoVexGroupManager.getInstance().getGroupByGroupId(groupId);
        if (info == null) {
            return false;
        }
        String gidList = info.gidList;

        if (gidList != null) {
            Iterator<String> iterator = ((List<String>) gids).iterator();
            while (iterator.hasNext()) {
                // Presence is tested against whole ';'-separated ids in the stored string.
                if ((";" + gidList + ";").contains(";" + iterator.next() + ";")) {
                    iterator.remove();
                }
            }
        }
        String defaultEmpty = NovelUtility.getDefaultEmpty();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < gids.size(); ++i) {
            if (builder.length() != 0 && !TextUtils.isEmpty((String) gids.get(i))) {
                builder.append(";");
            }
            builder.append((String) gids.get(i));
        }
        try {
            // If every gid was already stored, the builder is empty and a non-empty list gains a
            // trailing ';'. String.split later drops that empty entry.
            if (TextUtils.isEmpty(gidList)) {
                info.gidList = builder.toString();
            } else {
                info.gidList = gidList + ";" + builder.toString();
            }
            info.uid = defaultEmpty;
            FennoVexGroupManager.getInstance().updateGroup(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true whenever the group was found; an exception from the update is only printed.
        return true;
    }

    /**
     * Returns null, not an empty list, when the group is unknown or has no gids. Duplicate and
     * empty gids are skipped. Each gid is looked up first in the online shelf map as a parsed
     * long, then in the download shelf map as the raw string. A gid found in neither map is
     * dropped.
     */
    public List getGroupBooks(String groupId) {
        GroupInfo info = FennoVexGroupManager.getInstance().getGroupByGroupId(groupId);
        if (info == null) {
            return null;
        } else {
            List books = new ArrayList();

            String gidList = info.gidList;
            if (TextUtils.isEmpty(gidList)) {
                return null;
            } else {
                Map onlineBookTypeMap = CommonUtils.getMap("novel_book_type_map");
                String[] gids = gidList.split(";");
                Set gset = ClickThrottle.toHashSet(gids);
                Map downloadShelfMap = BookDatabase.getInstance().getDownloadShelfMap();
                Map onlineShelfMap = BookDatabase.getInstance().getOnlineShelfMap();
                for (String g : (Set<String>) gset) {
                    if (!TextUtils.isEmpty(g)) {
                        BookShelfItemInfo iteminfo = null;
                        long onlineGid = NovelUtility.parseLongOrDefault(g);
                        OnlineBookInfo onlinInfo = (OnlineBookInfo) onlineShelfMap.get(onlineGid);
                        if (onlinInfo != null) {
                            iteminfo = FennoVexManager.getInstance()
                                    .toOnlineItem(onlinInfo, onlineBookTypeMap);
                        } else {
                            BaseModel downloadInfo = (BaseModel) downloadShelfMap.get(g);
                            if (downloadInfo == null) {
                                continue;
                            }
                            iteminfo =
                                    FennoVexManager.getInstance().toDownloadItem(downloadInfo);
                        }
                        books.add(iteminfo);
                    }
                }
                // The set's iteration order is discarded here; the result is ordered by
                // sortComparator alone.
                Collections.sort(books, FennoVexManager.getInstance().sortComparator);
                return books;
            }
        }
    }

    /**
     * Moves one non-empty gid into the group, so it first leaves any group that holds it. The new
     * list is mutable, as appendGidsToGroup requires.
     */
    public void addGidToGroup(String groupId, String gid) {
        if (!TextUtils.isEmpty(gid)) {
            List gids = new ArrayList();
            gids.add(gid);
            moveGidsToGroup(groupId, gids);
        }
    }

    /**
     * Rebuilds the gid list without the given gids, joined with ';' as in createGroupWithGids.
     * Returns false for an unknown group or an empty stored list. Any exception is printed, and
     * the call still returns true.
     */
    public synchronized boolean removeGidsFromGroup(String groupId, List gids) {

        String defaultEmpty = NovelUtility.getDefaultEmpty();

        try {
            GroupInfo groupByGroupId =
                    FennoVexGroupManager.getInstance().getGroupByGroupId(groupId);
            if (groupByGroupId == null) {

                return false;
            }
            String gidList = groupByGroupId.gidList;
            if (TextUtils.isEmpty(gidList)) {

                return false;
            }
            // Splitting into a set drops duplicate gids. The rebuilt list follows the set's
            // iteration order, not the stored order.
            String[] gids1 = gidList.split(";");
            Set gset = ClickThrottle.toHashSet(gids1);
            StringBuilder builder = new StringBuilder();

            for (String gid : (Set<String>) gset) {
                if (gids.contains(gid)) {
                    continue;
                }
                if (builder.length() != 0 && !TextUtils.isEmpty(gid)) {
                    builder.append(";");

                }
                builder.append(gid);
            }
            groupByGroupId.gidList = builder.toString();
            groupByGroupId.uid = defaultEmpty;
            FennoVexGroupManager.getInstance().updateGroup(groupByGroupId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Does nothing for null or empty gids. With an empty groupId, the gids are only removed from
     * their current groups.
     */
    public void moveGidsToGroup(String groupId, List gids) {

        if (gids == null || gids.size() == 0) {
            return;
        }
        List groups = getSortedGroups();
        // The map is read below as gid to the id of the group that holds it. When it is null or
        // empty, there is nothing to strip and the gids go straight to the target.
        Map groupIdMap = ClickThrottle.buildIdMap(groups);
        if (groupIdMap == null || groupIdMap.size() == 0) {
            if (!TextUtils.isEmpty(groupId)) {
                appendGidsToGroup(groupId, gids);
            }
            return;
        }
        // Collects the gids by their current group. Example: gids [a, b, c], with a and b in group
        // X and c in none, give {X: [a, b]}, so X loses a and b in one call.
        Map gsmap = new HashMap();

        for (String gid : (List<String>) gids) {
            String grpId = (String) groupIdMap.get(gid);
            if (TextUtils.isEmpty(grpId)) {
                continue;
            }
            List oldInfos = (List) gsmap.get(grpId);
            if (oldInfos == null) {
                oldInfos = new ArrayList();
            }
            oldInfos.add(gid);
            gsmap.put(grpId, oldInfos);
        }

        for (String gid : (Set<String>) gsmap.keySet()) {
            List toRemove = (List) gsmap.get(gid);
            if (toRemove != null) {
                removeGidsFromGroup(gid, toRemove);
            }
        }
        // Appending last puts the moved gids at the end of the target's list, even when the target
        // was their old group.
        if (!TextUtils.isEmpty(groupId)) {
            appendGidsToGroup(groupId, gids);
        }

    }

    /**
     * Counts the default uid's groups; a null lookup counts as 0.
     */
    public static int getGroupCount() {
        String uid = NovelUtility.getDefaultEmpty();
        List groupsByUid = FennoVexGroupManager.getInstance().getAllGroupsByUid(uid);
        if (groupsByUid == null) {
            return 0;
        } else {
            return groupsByUid.size();
        }
    }

    /**
     * Returns null when the default uid has no groups. Otherwise it sorts the fetched list in
     * place with comparator and returns it.
     */
    public List getSortedGroups() {
        String uid = NovelUtility.getDefaultEmpty();
        List groups = FennoVexGroupManager.getInstance().getAllGroupsByUid(uid);

        if (groups == null || groups.size() == 0) {
            return null;
        } else {
            Collections.sort(groups, comparator);
            return groups;
        }
    }
}
