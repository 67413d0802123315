/*
 * Plain record of one shelf group. gidList holds its book gids joined by ';', as GroupManager
 * reads and writes it.
 */
package novel.shelfgroup;

public class GroupInfo {
    public String groupId;
    public String uid;
    public String name;
    public String desc;
    public String gidList;
    public long createTime;
    public long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return groupId + "[" + name + "(" + uid + "): gidList-->" + gidList + "]";
    }
}
