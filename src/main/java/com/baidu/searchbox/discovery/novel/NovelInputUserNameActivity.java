package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.novel.catalog.NovelUtility;
import app.ui.toast.NovelToast;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;
import novel.util2.NovelUtils;

/**
 * The page where the user sets a nickname before writing a comment. The name is stored where the
 * comment pages read it; opened from the reader (extra "key_from" 1) it goes on to the comments of
 * the book of extra "gid".
 */
public class NovelInputUserNameActivity extends HostActivity {
    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_input_user_name);
        nameInput = (EditText) findViewById(R.id.novel_user_name_input);
        findViewById(R.id.novel_user_name_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    /** Stores a non-empty name and goes on; an empty one is refused with a toast. */
    private void onConfirm() {
        // Trimmed, so a name of spaces only is refused like an empty one.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            NovelToast.makeText(this, R.string.novel_user_name_empty).show(false);
            return;
        }
        // Stored before the comments page opens, so that page can read it.
        NovelUtility.setFlagPreferences(this, name);
        if (getIntent().getIntExtra("key_from", 0) == 1) {
            Intent intent = new Intent(this, DiscoveryNovelCommentActivity.class);
            // Defaults to -1 when the extra is missing.
            intent.putExtra("gid", getIntent().getLongExtra("gid", -1L));
            NovelUtils.startActivity(this, intent);
        }
        // Finished in either case, so going back from the comments skips this page.
        finish();
    }
}
