/*
 * Copies the shelf groups of the cloud sync uid into the "anonymous" account, once per uid. The
 * "lastCopiedUid" preference in the "shelfgroup" file holds the uid already copied, so a repeat
 * run for that uid returns at once. Each group whose name the anonymous account lacks gets a fresh
 * id and the "anonymous" uid and is then added. Groups whose names already exist there are
 * skipped.
 */
package novel.shelfgroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import telrevo.TelreVoHelper;
import app.novel.catalog.CommonUtils;
import app.fennovex.FennoVexGroupManager;

public final class AnonymousGroupCopyTask implements Runnable {
    @Override
    public void run() {
        String uid = CommonUtils.getCloudSyncUid();
        SharedPreferences preference = TelreVoHelper.getAppContext()
                .getSharedPreferences("shelfgroup", Context.MODE_PRIVATE);
        String lastCopiedUid = preference.getString("lastCopiedUid", "");
        if (TextUtils.equals(lastCopiedUid, uid)) {
            return;
        }
        List<GroupInfo> groupsByUid = FennoVexGroupManager.getInstance()
                .getAllGroupsByUid(uid);
        if (groupsByUid == null || groupsByUid.size() == 0) {
            return;
        }
        for (GroupInfo info : groupsByUid) {
            String name = info.name;
            GroupInfo groupByUidAndName = FennoVexGroupManager.getInstance()
                    .getGroupByUidAndName("anonymous", name);
            if (groupByUidAndName != null) {
                continue;
            }
            info.groupId = GroupManager
                    .buildGroupId("anonymous");
            info.uid = "anonymous";
            FennoVexGroupManager.getInstance().asyncAddGroup(info, null);
            SharedPreferences sharedPreferences = TelreVoHelper.getAppContext()
                    .getSharedPreferences("shelfgroup", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The marker is written only after a group is added. When every name already exists
            // under "anonymous", nothing is recorded and the next run repeats the lookups.
            edit.putString("lastCopiedUid", uid);
            edit.apply();
        }
    }
}
