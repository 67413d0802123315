package com.baidu.searchbox.novel.hudong.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The comment input field; tells its listener when the back key closes the keyboard.
 */
public class NovelCommentEditText extends EditText {
    public BackListener backListener;

    public NovelCommentEditText(Context context) {
        super(context);
    }

    public NovelCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reacting only to ACTION_UP calls the listener once per press, not on the key's down
        // event as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.onBack();
        }
        // The key still goes to super, so the listener does not consume it.
        return super.onKeyPreIme(keyCode, event);
    }

    /** Drops the field's focus and listener before its dialog goes away. */
    public void release() {
        clearFocus();
        // Later back presses reach no listener.
        backListener = null;
    }

    public interface BackListener {
        default void onBack() {
        }
    }
}
