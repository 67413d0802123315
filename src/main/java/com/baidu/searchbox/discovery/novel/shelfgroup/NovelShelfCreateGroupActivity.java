/*
 * Builds a page with one single-line editor and a Create button; the button trims the text and
 * calls createGroup, and it closes the page only when a group was stored. On each resume a
 * ShelfCreateGroupFocusTask is posted to the decor view. The static getters expose the input mode,
 * the editor holder and this activity as a context to other classes.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

import app.fennovex.FennoVexGroupManager;
import app.novel.catalog.NovelUtility;
import host.common.ui.activity.HostActivity;
import novel.shelfgroup.GroupInfo;
import novel.shelfgroup.ShelfCreateGroupFocusTask;

/**
 * Creates a shelf group from the name typed in. Opened with "is_create_group" true, the editor
 * takes the focus and the keyboard comes up. A name that is empty or already taken creates
 * nothing.
 */
public class NovelShelfCreateGroupActivity extends HostActivity {
    /** Gives the view that should hold the input focus. */
    public static class EditorHolder {
        public final EditText editor;

        public EditorHolder(EditText editor) {
            this.editor = editor;
        }

        /**
         * Returns the editor itself as the focus target.
         */
        public View getFocusTarget() {
            return editor;
        }
    }

    /**
     * This is 1 when the page was opened with is_create_group true, else 0, and is read through
     * getInputMode.
     */
    private int inputMode;
    private EditorHolder editorHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMode = getIntent().getBooleanExtra("is_create_group", false) ? 1 : 0;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText editor = new EditText(this);
        editor.setSingleLine(true);
        editor.setHint("Group name");
        editorHolder = new EditorHolder(editor);
        Button create = new Button(this);
        create.setText("Create");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createGroup(editor.getText().toString().trim())) {
                    finish();
                }
            }
        });
        root.addView(editor);
        root.addView(create);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting runs the focus task on the UI thread after the work already queued, not inside
        // onResume, and this repeats on every resume.
        getWindow().getDecorView().post(new ShelfCreateGroupFocusTask(this));
    }

    /**
     * True when a new group with this name was stored.
     */
    public boolean createGroup(String name) {
        // The uid is both the lookup key for the duplicate check and the owner stored in the new
        // group.
        String uid = NovelUtility.getDefaultEmpty();
        FennoVexGroupManager manager = FennoVexGroupManager.getInstance();
        // Names are matched per uid, so the same name under another uid does not block. An empty
        // name or an existing match stores nothing, and the page stays open.
        if (TextUtils.isEmpty(name) || manager.getGroupByUidAndName(uid, name) != null) {
            return false;
        }
        GroupInfo info = new GroupInfo();
        // A random UUID string becomes the group id; the create and update times start equal, in
        // milliseconds since the epoch.
        info.groupId = UUID.randomUUID().toString();
        info.uid = uid;
        info.name = name;
        info.createTime = info.updateTime = System.currentTimeMillis();
        manager.addNewGroup(info);
        return true;
    }

    public static int getInputMode(NovelShelfCreateGroupActivity activity) {
        return activity.inputMode;
    }

    public static EditorHolder getEditorHolder(NovelShelfCreateGroupActivity activity) {
        return activity.editorHolder;
    }

    public static Context getInputContext(NovelShelfCreateGroupActivity activity) {
        return activity;
    }
}
