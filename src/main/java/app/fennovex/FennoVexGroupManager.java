/*
 * Stores and looks up bookshelf groups as FennoVexGroupRecord rows through DbCursorControl. Each
 * method builds a WhereClause on uid, group_id or group_name and converts between GroupInfo beans
 * and records with fromBean, toBean and toContentValues. Lookups return null, false or an empty
 * list on failure instead of throwing. The async methods pass DbCursorControl's CallbackResult to
 * ShelfGroupRemoveCallback.onGroupRemoved, or pass CallbackResult.of(0) when building the request
 * throws. All calls share the application context taken when the single instance is built.
 */
package app.fennovex;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.database.CallbackResult;
import app.database.DbCursorControl;
import app.database.WhereClause;
import app.database.query.ComparisonOperator;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import telrevo.TelreVoHelper;
import novel.shelfgroup.GroupInfo;
import novel.shelfgroup.ShelfGroupRemoveCallback;

public class FennoVexGroupManager {
    /**
     * Created lazily by getInstance; volatile so the built instance is visible to other threads.
     */
    public volatile static FennoVexGroupManager _instance;
    public FennoVexGroupManager(){
        // Every DbCursorControl call below uses this application context.
        context = TelreVoHelper.getAppContext();
    }
    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static synchronized FennoVexGroupManager getInstance() {
        if (_instance == null) {
            synchronized (FennoVexGroupManager.class) {
                if (_instance == null) {
                    _instance = new FennoVexGroupManager();
                }
            }
        }
        return _instance;
    }
    public Context context = null;

    /**
     * Returns null for an empty uid. Otherwise it returns the uid's groups that have a non-empty
     * name; groups without a name are logged but left out.
     */
    public List getAllGroupsByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Starts as an empty list, so no matches, or an exception before the loop, still give an
        // empty list rather than null.
        List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
        try {
            WhereClause whereClause = buildUidClause(uid);
            List<FennoVexGroupRecord> recordList = DbCursorControl.getInstance(context).queryList(FennoVexGroupRecord.class, whereClause);
            if (recordList != null && !recordList.isEmpty()) {
                groupInfos = new ArrayList<GroupInfo>();
                for (int i = 0; i < recordList.size(); i++) {
                    FennoVexGroupRecord record = recordList.get(i);
                    if (record != null) {
                        GroupInfo bookInfo = record.toBean();
                        Logger.info("FennoVexGroup-->", "getAllGroupsByUid: " + bookInfo.toString());
                        if (!TextUtils.isEmpty(bookInfo.name)) {
                            groupInfos.add(bookInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through the loop returns the groups collected up to that point.
            e.printStackTrace();
            Logger.error("FennoVexGroup-->", e);
        }
        return groupInfos;
    }

    /**
     * Returns the first group matching both uid and name. It returns null when the name is empty,
     * nothing matches or the query throws. The uid itself is not checked for emptiness.
     */
    public GroupInfo getGroupByUidAndName(String uid, String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        GroupInfo bookInfo = null;
        try {
            WhereClause whereClause = buildUidClause(uid);
            // Extends the uid clause with a group_name condition.
            whereClause.append("group_name", ComparisonOperator.EQUAL, groupName);
            List<FennoVexGroupRecord> recordList = DbCursorControl.getInstance(context).queryList(FennoVexGroupRecord.class, whereClause);
            if (!recordList.isEmpty()) {
                // Only the first row is used if several groups share the name for this uid.
                FennoVexGroupRecord record = recordList.get(0);
                if (record != null) {
                    bookInfo = record.toBean();
                    Logger.info("FennoVexGroup-->", "getGroupByUidAndName: " + bookInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FennoVexGroup-->", e);
        }
        return bookInfo;
    }
    /**
     * Inserts the group and forwards the insert result to callback.onGroupRemoved. A null group
     * does nothing and never calls back.
     */
    public void asyncAddGroup(GroupInfo groupInfo, final ShelfGroupRemoveCallback callback) {
        if (groupInfo != null) {
            try {
                Logger.info("FennoVexGroup-->", "asyncAddGroup: " + groupInfo.toString());
                FennoVexGroupRecord record = FennoVexGroupRecord.fromBean(groupInfo);
                if (record != null) {
                    DbCursorControl.getInstance(context).insert2(FennoVexGroupRecord.class, record.toContentValues(),
                            new DbRowsCallback() {
                                @Override
                                public void onResult(CallbackResult result) {
                                    if (callback != null) {
                                        // Passes the insert result on unchanged.
                                        callback.onGroupRemoved(result);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("FennoVexGroup-->", e);
                // Reports CallbackResult.of(0) when preparing or submitting the insert throws.
                if (callback != null) {
                    callback.onGroupRemoved(CallbackResult.of(0));
                }
            }
        }
    }
    /**
     * Does the same insert as asyncAddGroup but with no callback, so the caller gets no result and
     * failures are only logged.
     */
    public void addNewGroup(GroupInfo groupInfo) {
        if (groupInfo != null) {
            try {
                Logger.info("FennoVexGroup-->", "addNewGroup: " + groupInfo.toString());
                FennoVexGroupRecord record = FennoVexGroupRecord.fromBean(groupInfo);
                if (record != null) {
                    DbCursorControl.getInstance(context).insert2(FennoVexGroupRecord.class, record.toContentValues(),
                            null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("FennoVexGroup-->", e);
            }
        }
    }
    /**
     * Overwrites the row that has this group's group_id, matching on group_id alone with no uid
     * condition. A null groupInfo throws inside the try, and the exception is only printed.
     */
    public void updateGroup(GroupInfo groupInfo) {
        try {
            Logger.info("FennoVexGroup-->", "updateGroup: " + groupInfo.toString());
            FennoVexGroupRecord record = FennoVexGroupRecord.fromBean(groupInfo);
            WhereClause whereClause =  buildGroupIdClause(groupInfo.groupId);
            // toContentValues leaves out empty ids and names, null lists and descriptions, and
            // negative times, so those columns keep their stored values.
            ContentValues contentValues = record.toContentValues();
            // The new column values travel on the clause's updateValues, which is created here
            // when absent.
            if (whereClause.updateValues == null) {
                whereClause.updateValues = new ContentValues();
            }
            whereClause.updateValues.putAll(contentValues);
            DbCursorControl.getInstance(context).update2(FennoVexGroupRecord.class,whereClause
                    , null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Works like updateGroup but matches on group_id together with the uid from
     * NovelUtility.getDefaultEmpty(), not the group's own uid. It reports the result to the
     * callback, and a null group returns silently.
     */
    public void asyncUpdateGroup(GroupInfo groupInfo, final ShelfGroupRemoveCallback callback) {
        if (groupInfo == null) {
            return;
        }
        try {
            Logger.info("FennoVexGroup-->", "asyncUpdateBook: " + groupInfo.toString());
            FennoVexGroupRecord record = FennoVexGroupRecord.fromBean(groupInfo);
            WhereClause whereClause = buildGroupIdClauseForUid(NovelUtility.getDefaultEmpty(), groupInfo.groupId);
            ContentValues contentValues = record.toContentValues();
            if (whereClause.updateValues == null) {
                whereClause.updateValues = new ContentValues();
            }
            whereClause.updateValues.putAll(contentValues);
            DbCursorControl.getInstance(context).update2(FennoVexGroupRecord.class, whereClause, new DbRowsCallback() {
                @Override
                public void onResult(CallbackResult result) {
                    if (callback != null) {
                        callback.onGroupRemoved(result);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("FennoVexGroup-->", ex);
            if (callback != null) {
                callback.onGroupRemoved(CallbackResult.of(0));
            }
        }
    }
    /**
     * Deletes the rows matching both uid and groupId and reports the result. An empty groupId
     * returns without calling back.
     */
    public void asyncDeleteGroup(String uid, String groupId, final ShelfGroupRemoveCallback callback) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            Logger.info("FennoVexGroup-->", "asyncDeleteGroup: " + groupId);
            WhereClause selection = buildGroupIdClauseForUid(uid, groupId);
            DbCursorControl.getInstance(context).delete2(FennoVexGroupRecord.class, selection, new DbRowsCallback() {
                @Override
                public void onResult(CallbackResult result) {
                    if (callback != null) {
                        callback.onGroupRemoved(result);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error("FennoVexGroup-->", ex);
            if (callback != null) {
                callback.onGroupRemoved(CallbackResult.of(0));
            }
        }
    }

    /**
     * Looks up by group_id alone across every uid, returning the first match or null.
     */
    public GroupInfo getGroupByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        GroupInfo bookInfo = null;
        try {
            WhereClause selection = buildGroupIdClause(groupId);
            List<FennoVexGroupRecord> recordList = DbCursorControl.getInstance(context).queryList(FennoVexGroupRecord.class, selection);
            if (!recordList.isEmpty()) {
                FennoVexGroupRecord record = recordList.get(0);
                if (record != null) {
                    bookInfo = record.toBean();
                    Logger.info("FennoVexGroup-->", "getGroupByGroupId: " + bookInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FennoVexGroup-->", e);
        }
        return bookInfo;
    }

    /**
     * Looks up by group_name alone across every uid. It returns the first non-null record's group,
     * or null when none match or the query throws.
     */
    public GroupInfo getGroupByName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        GroupInfo bookInfo = null;
        try {
            WhereClause whereClause = new WhereClause("group_name", ComparisonOperator.EQUAL, groupName);
            List<FennoVexGroupRecord> recordList = DbCursorControl.getInstance(context).queryList(FennoVexGroupRecord.class, whereClause);
            if (recordList.isEmpty()) {
                return null;
            }
            for (FennoVexGroupRecord record : recordList) {
                if (record != null) {
                    bookInfo = record.toBean();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FennoVexGroup-->", e);
        }
        return bookInfo;
    }

    /**
     * Each builder returns a new clause that callers may extend with append or updateValues.
     */
    public final WhereClause buildUidClause(String uid) {
        return new WhereClause("uid", ComparisonOperator.EQUAL, uid);
    }

    public final WhereClause buildGroupIdClause(String groupId) {
        return new WhereClause("group_id", ComparisonOperator.EQUAL, groupId);
    }
    /**
     * Combines the uid and group_id conditions in one clause.
     */
    public final WhereClause buildGroupIdClauseForUid(String uid, String groupId) {
        WhereClause whereClause = buildUidClause(uid);
        whereClause.append("group_id", ComparisonOperator.EQUAL, groupId);
        return whereClause;
    }
    /**
     * Counts the rows with this group_id; an empty id or a failing count both give false.
     */
    public boolean hasGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        try {
            WhereClause whereClause = buildGroupIdClause(groupId);
            return DbCursorControl.getInstance(context).count(FennoVexGroupRecord.class, whereClause) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FennoVexGroup-->", e);
            return false;
        }
    }
    /**
     * Returns null when the id is empty, the group is missing or the lookup failed.
     */
    public String getGroupNameByGroupId(String groupId) {
        GroupInfo info = getGroupByGroupId(groupId);
        if (info != null) {
            return info.name;
        }
        return null;
    }
}
