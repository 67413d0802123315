/*
 * Sets the anchor view's layout weight back to 1 and reapplies its params so it lays out again;
 * the cast requires the anchor's parent to be a LinearLayout.
 */
package app.ad.action;

import android.widget.LinearLayout;

import com.meltara.speech.download.EmojiPanel;

/**
 * 输入法弹出后恢复 anchor 为弹性权重
 */
public class LayoutWeightRunnable implements Runnable {
    public final EmojiPanel holder;

    public LayoutWeightRunnable(EmojiPanel holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.anchorView.getLayoutParams();
        params.weight = 1;
        holder.anchorView.setLayoutParams(params);
    }
}
