/*
 * Shows a single-line editor filled with the group_name extra and a Save button. On save, the
 * trimmed name is written into the group found by the stored group_id, its update time is set and
 * the manager is told to update it. The start intent, with group_name replaced, is then returned
 * as the result.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.fennovex.FennoVexGroupManager;
import host.common.ui.activity.HostActivity;
import novel.shelfgroup.GroupInfo;

/**
 * Renames the shelf group of the intent's "group_id" (its current name in "group_name"). Saving
 * an empty name changes nothing; a saved name is returned as "group_name" with RESULT_OK.
 */
public class NovelShelfGroupEditActivity extends HostActivity {
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText editor = new EditText(this);
        editor.setSingleLine(true);
        editor.setText(getIntent().getStringExtra("group_name"));
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editor.getText().toString().trim();
                GroupInfo info = FennoVexGroupManager.getInstance().getGroupByGroupId(groupId);
                // An empty name, or an id that matches no group, leaves the page open with nothing
                // changed and no result set.
                if (TextUtils.isEmpty(name) || info == null) {
                    return;
                }
                info.name = name;
                info.updateTime = System.currentTimeMillis();
                FennoVexGroupManager.getInstance().updateGroup(info);
                // Reusing getIntent keeps the incoming group_id in the result next to the new
                // name.
                setResult(RESULT_OK, getIntent().putExtra("group_name", name));
                finish();
            }
        });
        root.addView(editor);
        root.addView(save);
        setContentView(root);
    }
}
