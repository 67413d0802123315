/*
 * Opens a comment thread by its id when a comment row is clicked, provided
 * ClickThrottle.isVersionSupported accepts the given context; otherwise it shows a version tip
 * toast.
 */
package novel.lastpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;
import com.example.novelaarmerge.R;
import app.config4.ClickThrottle;

public class TiebaClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;
    public final String threadId;
    public final Context context;

    public TiebaClickListener(CommentViewHolder holder, String threadId, Context context) {
        this.holder = holder;
        this.threadId = threadId;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when the holder has no context or the thread id is null or empty. The
        // thread opens with the holder's context, while the version check and the toast use the
        // context passed to the constructor.
        if (holder.context != null && !TextUtils.isEmpty(threadId)) {
            if (ClickThrottle.isVersionSupported(context)) {
                TelreVoHelper.createBridge().openThread(holder.context, threadId);
            } else {
                NovelToast.makeText(context.getApplicationContext(),
                        R.string.novel_tieba_plugin_version_tip)
                        .setDuration(3).show(false);
            }
        }
    }
}
