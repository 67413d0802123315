/*
 * Holds one shelf-group row. fromBean and toBean copy fields between GroupInfo and this record,
 * readFromCursor fills it from a query row, and toContentValues produces the column values for
 * inserts and updates. The bean's name, desc and updateTime map to the group_name, group_desc and
 * edit_time columns.
 */
package app.fennovex;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import novel.shelfgroup.GroupInfo;

public class FennoVexGroupRecord {
    public String groupId;
    public String uid;
    public String gidList;
    public String groupName;
    public String groupDesc;
    public long createTime;
    public long editTime;

    /**
     * Returns null for a null bean; the manager checks for this and skips the write.
     */
    static public FennoVexGroupRecord fromBean(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return null;
        }
        FennoVexGroupRecord record = new FennoVexGroupRecord();
        record.groupId = groupInfo.groupId;
        record.uid = groupInfo.uid;
        record.gidList = groupInfo.gidList;
        record.groupName = groupInfo.name;
        record.groupDesc = groupInfo.desc;
        record.createTime = groupInfo.createTime;
        record.editTime = groupInfo.updateTime;
        return record;
    }

    public GroupInfo toBean() {
        GroupInfo bean = new GroupInfo();
        bean.groupId = this.groupId;
        bean.uid = this.uid;
        bean.gidList = this.gidList;
        bean.name = this.groupName;
        bean.desc = this.groupDesc;
        bean.createTime = this.createTime;
        bean.updateTime = this.editTime;
        return bean;
    }

    /**
     * Reads only the cursor's current row and does not move the cursor. Columns missing from the
     * result leave their fields unchanged, so a partial projection gives a partially filled
     * record.
     */
    public void readFromCursor(Cursor cursor) {
        if (cursor != null) {
            // Copied into a list so that indexOf can find each column's position by name.
            List<String> columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            int column;
            if ((column = columns.indexOf("group_id")) >= 0) {
                this.groupId = cursor.getString(column);
            }
            if ((column = columns.indexOf("uid")) >= 0) {
                this.uid = cursor.getString(column);
            }
            if ((column = columns.indexOf("gid_list")) >= 0) {
                this.gidList = cursor.getString(column);
            }
            if ((column = columns.indexOf("group_name")) >= 0) {
                this.groupName = cursor.getString(column);
            }
            if ((column = columns.indexOf("group_desc")) >= 0) {
                this.groupDesc = cursor.getString(column);
            }
            if ((column = columns.indexOf("create_time")) >= 0) {
                this.createTime = cursor.getLong(column);
            }
            if ((column = columns.indexOf("edit_time")) >= 0) {
                this.editTime = cursor.getLong(column);
            }
        }
    }

    public String getTableName() {
        return "novelshelfgroup";
    }
    /**
     * Omits some fields so that an update leaves those columns as stored. groupId, uid and
     * groupName are omitted when null or empty, gidList and groupDesc only when null, and either
     * time when negative. For example, a record with groupName "", groupDesc "" and createTime -1
     * writes group_desc as an empty string but writes no group_name or create_time.
     */
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();

        if (!TextUtils.isEmpty(this.groupId)) {
            contentValues.put("group_id", this.groupId);
        }
        if (!TextUtils.isEmpty(this.uid)) {
            contentValues.put("uid", this.uid);
        }
        if (this.gidList != null) {
            contentValues.put("gid_list", this.gidList);
        }
        if (!TextUtils.isEmpty(this.groupName)) {
            contentValues.put("group_name", this.groupName);
        }
        if (this.groupDesc != null) {
            contentValues.put("group_desc", this.groupDesc);
        }
        // A new record's times default to 0, which passes this check, so 0 is written.
        if (this.createTime >= 0L) {
            contentValues.put("create_time", this.createTime);
        }
        if (this.editTime >= 0L) {
            contentValues.put("edit_time", this.editTime);
        }
        return contentValues;
    }
}
