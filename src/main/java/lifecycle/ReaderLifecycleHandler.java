/*
 * Ties the voice controller to the reader's lifecycle: the context is unbound when the reader
 * starts and bound when it stops.
 */
package lifecycle;

import android.content.Context;

import app.reader2.ReaderListenerAdapter;

import novel.voice.VoiceController;

public class ReaderLifecycleHandler extends ReaderListenerAdapter {
    @Override
    public void onStart(Context context) {
        VoiceController.getInstance().unbindContext(context);
    }

    @Override
    public void onStop(Context context) {
        VoiceController.getInstance().bindContext(context);
    }
}
