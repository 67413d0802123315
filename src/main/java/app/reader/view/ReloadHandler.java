/*
 * Handler that runs the countdown on the empty-page reload button and reloads the chapter when the
 * countdown ends. It holds its adapter only weakly, so once the adapter is collected, messages do
 * nothing. Message 1 is the tick, and the remaining seconds live in the shared
 * ReaderHelper.reloadCountdown, which each tick shows and decrements.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.novel.reader.ReaderHelper;
import app.reader2.ActivityHolder;
import reader.controller.ReaderController;
import reader.page.PageItem;

public class ReloadHandler extends Handler {
    public WeakReference ownerRef;

    public ReloadHandler(ShiftPageAdapter shiftPageAdapter) {
        ownerRef = new WeakReference(shiftPageAdapter);
    }

    @Override
    public void handleMessage(Message message) {
        Reference ref = this.ownerRef;
        if (ref == null) return;

        ShiftPageAdapter adapter = (ShiftPageAdapter) ref.get();
        if (adapter == null) return;

        if (message.what != 1) {
            super.handleMessage(message);
            return;
        }

        RelativeLayout layout = ShiftPageAdapter.getEmptyLayout(adapter);
        int nextCountdown = 0;
        if (layout != null) {
            TextView view = (TextView) ShiftPageAdapter.getEmptyLayout(adapter).findViewById(R.id.empty_btn_reload);
            String text = ReaderHelper.reloadButtonText;
            // The label is used as a format string only when it contains %s, and a negative count
            // is shown as 0.
            if (!TextUtils.isEmpty(text) && text.contains("%s")) {
                int remaining = ReaderHelper.reloadCountdown;
                text = String.format(text, Integer.valueOf(remaining <= 0 ? 0 : remaining));
            }
            view.setText(text);
        }

        // tick once per second until the countdown runs out, then reload the chapter
        int countdown = ReaderHelper.reloadCountdown;
        // Clearing pending ticks first keeps a single tick queued even when extra messages are
        // sent.
        ShiftPageAdapter.getHandler(adapter).removeMessages(1);
        if (countdown > 0) {
            ShiftPageAdapter.getHandler(adapter).sendEmptyMessageDelayed(1, 1000L);
            // With a countdown of 3 the button shows 3 and the next tick sees 2. At 0 the chapter
            // download is requested and the count stays at 0.
            nextCountdown = countdown - 1;
        } else {
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            PageItem item = adapter.getItem(ShiftPageAdapter.getCurrentPosition(adapter));
            if (controller != null && item != null) {
                controller.downloadChapter(item.chapterIndex);
            }
            // Drops the empty layout and refreshes; the refresh builds it anew.
            ShiftPageAdapter.setEmptyLayout(adapter, null);
            adapter.refreshOnUi();
        }
        ReaderHelper.reloadCountdown = nextCountdown;
    }
}
