/*
 * Moves shelf groups from the "anonymous" uid to the signed-in account uid, then deletes the
 * anonymous ones. It returns early when no account uid is set or no anonymous groups exist. First,
 * each entry of the merged shelf map is read as a gid mapped to a group id. That anonymous group
 * is either moved under the account or its gid is appended to the account's group of the same
 * name. Next, the groups that filterUnnamedBooks returns from the anonymous and account lists get
 * the account uid unless the account already has their name. Last, every group in the anonymous
 * list fetched at the start is deleted.
 */
package novel.shelfgroup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.novel.catalog.NovelUtility;
import app.config4.ClickThrottle;
import app.fennovex.FennoVexGroupManager;

public final class AnonymousGroupMergeTask implements Runnable {
    @Override
    public void run() {
        String aid = NovelUtility.getAccountUid();
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        // This list is taken before any change. It decides both the early return and which groups
        // are deleted at the end.
        List<GroupInfo> groupsByUid = FennoVexGroupManager.getInstance()
                .getAllGroupsByUid("anonymous");
        if (groupsByUid == null || groupsByUid.size() == 0) {
            return;
        }
        HashMap shelfMap = ClickThrottle.mergeShelfMaps();
        for (String key : (Set<String>) shelfMap.keySet()) {
            String another = (String) shelfMap.get(key);
            GroupInfo anonInfo = FennoVexGroupManager.getInstance()
                    .getGroupByGroupId(another);
            if (anonInfo == null) {
                continue;
            }
            String uid = NovelUtility.getAccountUid();
            // skip those that are owned by the target account
            if (TextUtils.equals(uid, anonInfo.uid)) {
                continue;
            }
            GroupInfo accountOwned = FennoVexGroupManager.getInstance()
                    .getGroupByUidAndName(uid, anonInfo.name);
            if (accountOwned == null) {
                // With no account group of that name, this group gets a new id built from the
                // account uid, and its gid list is set to the key alone.
                anonInfo.groupId = GroupManager.buildGroupId(uid);
                anonInfo.uid = uid;
                anonInfo.gidList = key;
                FennoVexGroupManager.getInstance().addNewGroup(anonInfo);
            } else {
                // append the key to the account group's gid list
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(accountOwned.gidList)) {
                        accountOwned.gidList = key;
                    } else {
                        // Example: gidList "11;22" and key "33" give "11;22;33".
                        accountOwned.gidList = accountOwned.gidList + ";" + key;
                    }
                }
                FennoVexGroupManager.getInstance().updateGroup(accountOwned);
                continue;
            }
        }

        List<GroupInfo> concat = new ArrayList();

        List<GroupInfo> anons = FennoVexGroupManager.getInstance()
                .getAllGroupsByUid("anonymous");
        List<GroupInfo> accounts = null;

        if (!TextUtils.isEmpty(NovelUtility.getAccountUid())) {
            accounts = FennoVexGroupManager.getInstance()
                    .getAllGroupsByUid(NovelUtility.getAccountUid());
        }
        if (anons != null) {
            concat.addAll(anons);
        }
        if (accounts != null) {
            concat.addAll(accounts);
        }

        List<GroupInfo> notInShelfmap = ClickThrottle.filterUnnamedBooks(concat);
        if (notInShelfmap == null || notInShelfmap.size() == 0) {
        } else {
            for (GroupInfo info : notInShelfmap) {
                String grpName = info.name;
                GroupInfo hasShelf = FennoVexGroupManager.getInstance()
                        .getGroupByUidAndName(aid, grpName);
                // A group is left alone when the account already has a group of that name or the
                // group already carries the account uid.
                if (hasShelf != null || TextUtils.equals(aid, info.uid)) {
                    continue;
                }
                info.uid = aid;
                FennoVexGroupManager.getInstance().updateGroup(info);
            }
        }
        // purge everything under `anonymous`
        for (GroupInfo info : groupsByUid) {
            FennoVexGroupManager.getInstance().asyncDeleteGroup(info.uid, info.groupId, null);
        }

    }

}
