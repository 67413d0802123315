/*
 * Adapts a ResultCallback to ActionListener. Only onConfirm acts, passing the fixed success flag,
 * boxed as a Boolean, to the callback; the other events are ignored. showGuideDialog passes
 * isUpgradeFlag as success.
 */
package tts2;

import callbacks.ActionListener;

public final class ResultCallbackAdapter implements ActionListener {

    public final ResultCallback callback;

    public final boolean success;

    public ResultCallbackAdapter(final ResultCallback callback, final boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void onConfirm() {
        // With a null callback, confirming does nothing.
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(final Object result) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onChanged(final boolean progress) {

    }
}
