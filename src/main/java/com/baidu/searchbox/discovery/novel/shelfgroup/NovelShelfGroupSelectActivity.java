/*
 * Loads every group of the uid from NovelUtility.getDefaultEmpty, shows their names in a plain
 * list and returns the tapped group's id and name as the result before closing.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.fennovex.FennoVexGroupManager;
import app.novel.catalog.NovelUtility;
import host.common.ui.activity.HostActivity;
import novel.shelfgroup.GroupInfo;

/**
 * Lists the user's shelf groups by name; the one picked is returned as "group_id" and
 * "group_name" with RESULT_OK.
 */
public class NovelShelfGroupSelectActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is raw and each element is cast to GroupInfo; a null list shows an empty page.
        final List groups = FennoVexGroupManager.getInstance().getAllGroupsByUid(NovelUtility.getDefaultEmpty());
        List<String> names = new ArrayList<>();
        if (groups != null) {
            for (Object group : groups) {
                names.add(((GroupInfo) group).name);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to groups because the names were added in the same order,
                // one per group.
                GroupInfo picked = (GroupInfo) groups.get(position);
                setResult(RESULT_OK, new Intent().putExtra("group_id", picked.groupId)
                        .putExtra("group_name", picked.name));
                finish();
            }
        });
        // Leaving without a tap sets no result, so the caller gets the default RESULT_CANCELED.
        setContentView(list);
    }
}
