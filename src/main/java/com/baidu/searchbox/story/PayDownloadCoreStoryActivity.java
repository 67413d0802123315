package com.baidu.searchbox.story;

import com.example.novelaarmerge.R;

import app.novel.catalog.PayDownloadConfirmListener;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Asks before downloading all chapters of a paid book. The download values (gid...) come in the
 * "download_values" extra; results of the pay request reach the handler (2 failed, 4 done).
 */
public class PayDownloadCoreStoryActivity extends Activity {
    /** True while the page is shown. */
    public static boolean showing;
    /**
     * Reset to false each time a new page is created, so a choice made on an earlier page does not
     * carry over.
     */
    public static boolean downloadAllConfirmed;

    private ContentValues downloadValues = new ContentValues();
    /**
     * Bound to the main looper, so pay results may be sent from any thread and finish still runs
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 || msg.what == 4) {
                finish();
            }
        }
    };

    public static Handler getHandler(PayDownloadCoreStoryActivity activity) {
        return activity.handler;
    }

    public static ContentValues getDownloadValues(PayDownloadCoreStoryActivity activity) {
        return activity.downloadValues;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentValues values = getIntent().getParcelableExtra("download_values");
        // Without a book's download values there is nothing to confirm.
        if (values == null || values.getAsLong("gid") == null) {
            finish();
            return;
        }
        downloadValues = values;
        // Set only after the extras check passes, so a page that closes at once never reports
        // itself as shown.
        showing = true;
        downloadAllConfirmed = false;
        setContentView(R.layout.novel_pay_download_core_story);
        findViewById(R.id.novel_pay_download_confirm).setOnClickListener(new PayDownloadConfirmListener(this));
    }

    @Override
    protected void onDestroy() {
        showing = false;
        // Drops queued pay results so none of them calls finish on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
