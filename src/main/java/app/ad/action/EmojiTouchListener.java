/*
 * On a touch release while the emoji panel is shown, switches to the soft keyboard. It focuses the
 * edit text, posts a keyboard show and hides the panel, then restores the anchor's layout weight
 * about 400 ms later through two chained 200 ms delays.
 */
package app.ad.action;

import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.download.EmojiPanel;

/**
 * 表情开关按钮触摸监听：点击时切换输入法和表情面板
 */
public class EmojiTouchListener implements View.OnTouchListener {

    public final EmojiPanel holder;

    public EmojiTouchListener(EmojiPanel holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (holder.panelView.isShown()) {
                holder.fixAnchorHeight();
                holder.editText.requestFocus();
                holder.editText.post(new ShowKeyboardRunnable(holder));
                holder.hidePanel(true);
                holder.editText.postDelayed(() -> scheduleFocus(holder), 200L);
                return true;
            }
        }
        // Touches that are not a release, or that happen with the panel hidden, return false so
        // the view handles them normally.
        return false;
    }

    /**
     * 延迟恢复 anchor 的权重
     */
    public static void scheduleFocus(final EmojiPanel holder) {
        if (holder.anchorView != null) {
            holder.anchorView.postDelayed(new LayoutWeightRunnable(holder), 200L);
        }
    }
}
