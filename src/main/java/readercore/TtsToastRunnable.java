/*
 * Task that shows a voice-mode toast with the given text in the owner's context.
 */
package readercore;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ui.toast.NovelToast;

/**
 * Shows a voice-mode toast.
 */
public class TtsToastRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final String text;

    public TtsToastRunnable(NovelCoreReaderManagerCallbackImpl owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // It is skipped when the owner has no context or the text is null or empty, so no blank
        // toast appears.
        if (owner.context != null && !TextUtils.isEmpty(text)) {
            NovelToast.makeText(owner.context, text).show(false);
        }
    }
}
