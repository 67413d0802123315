/*
 * Gives every ReaderAdapter method an empty body, so a subclass overrides only the callbacks it
 * needs and gets no-ops for the rest. The class is abstract even though it declares no abstract
 * members, so it can only be used through a subclass.
 */
package app.reader2;

import android.content.Context;
import android.view.View;

/**
 * {@link ReaderAdapter} 的空实现
 */
public abstract class ReaderListenerAdapter implements ReaderAdapter {
    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onAdResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onViewUpdated(String message, View view, boolean visible) {
    }

    @Override
    public void onClose(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onMarginsChanged(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
    }
}
