/*
 * Replaces the emotion button's image with the themed keyboard icon, and runs about 200 ms after
 * onResume when the dialog came from a comment. It acts only while the panel layout, emotion
 * button and edit text all exist, so after onDismiss has cleared the panel layout it does nothing.
 */
package danmu.input;

import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

public class KeyboardIconRunnable implements Runnable {
    public final CommentInputDialog dialog;

    public KeyboardIconRunnable(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void run() {
        if (CommentInputDialog.getPanelLayout(dialog) != null && CommentInputDialog.getEmotionButton(dialog) != null && CommentInputDialog.getEditText(dialog) != null) {
            Drawable drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_comment_input_dialog_keyboard);
            CommentInputDialog.getEmotionButton(dialog).setImageDrawable(drawable);
            CommentInputDialog.getPanelLayout(dialog);
            CommentInputDialog.getEditText(dialog);
            CommentInputDialog.getPanelLayout(dialog);
            CommentInputDialog.getEditText(dialog);
        }
    }
}
