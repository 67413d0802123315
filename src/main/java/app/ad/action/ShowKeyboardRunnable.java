/*
 * Shows the soft keyboard for the panel's edit text; EmojiTouchListener posts it so that it runs
 * after the focus request.
 */
package app.ad.action;

import com.meltara.speech.download.EmojiPanel;

/**
 * 延迟弹出输入法
 */
public class ShowKeyboardRunnable implements Runnable {
    public final EmojiPanel holder;

    public ShowKeyboardRunnable(EmojiPanel holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.inputMethodManager.showSoftInput(holder.editText, 0);
    }
}
