/*
 * Shows a one-line prompt. On tap it opens a CommentInputDialog on whatever activity is current,
 * wiring the dialog to the listener given at construction so that sent text goes there.
 */
package novelsdk.core.reader.widget.danmu.core.view;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.rewardvideo.NovelStatUtils;
import danmu.DanmuSendListener;
import danmu.input.CommentInputDialog;

/**
 * The bar in which the reader writes a danmu: a tap opens the danmu input, whose send goes to the
 * listener.
 */
public class DanmuSendView extends LinearLayout {
    public final DanmuSendListener listener;

    public DanmuSendView(Context context, DanmuSendListener listener) {
        super(context);
        this.listener = listener;
        TextView label = new TextView(context);
        label.setText("Send a danmu");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The activity is looked up at tap time. When it is null or not a FragmentActivity, the
        // tap does nothing.
        setOnClickListener(view -> {
            Activity activity = NovelStatUtils.getCurrentActivity();
            if (activity instanceof FragmentActivity) {
                CommentInputDialog input = new CommentInputDialog();
                // Hands the dialog the constructor's listener, so the send reaches the owner of
                // this bar.
                input.sendListener = listener;
                input.show(((FragmentActivity) activity).getSupportFragmentManager(), "danmu_input");
            }
        });
    }
}
