/*
 * Lets one side cancel work that others observe, through a registered CancelListener or a lazily
 * created android.os.CancellationSignal. All fields are guarded by the instance monitor. cancel()
 * sets canceled once, then runs the listener and the signal outside the lock while cancelling is
 * true. setCancelListener waits on the monitor until that notification ends, so a listener is
 * never swapped while a callback is running.
 */
package app.cancel;

import android.os.CancellationSignal;

/**
 * Class that can be used to cancel work.
 */
public final class CancelHandle {
    public boolean canceled;
    public CancelListener cancelListener;
    public Object cancellationSignal;
    public boolean cancelling;

    /**
     * Setting the same listener again does nothing. A new non-null listener set after cancel() has
     * run is fired at once, outside the lock.
     */
    public void setCancelListener(CancelListener listener) {
        synchronized (this) {
            // wait until a running cancel() has finished notifying
            while (cancelling) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }

            if (cancelListener == listener) {
                return;
            }

            cancelListener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    /**
     * The signal is created on the first call. If cancel() already ran, the new signal is canceled
     * before it is returned, so late callers still see the cancellation.
     */
    public Object getCancellationSignal() {
        Object signal = null;
        synchronized (this) {
            if (cancellationSignal == null) {
                signal = new CancellationSignal();
                cancellationSignal = signal;
                if (canceled) {
                    ((CancellationSignal) signal).cancel();
                }
            } else {
                signal = cancellationSignal;
            }
        }
        return signal;
    }

    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    /**
     * Only the first call has any effect; later calls return at once.
     */
    public void cancel() {
        CancelListener listener;
        Object signal;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            cancelling = true;
            listener = cancelListener;
            signal = cancellationSignal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (signal != null) {
                ((CancellationSignal) signal).cancel();
            }
        } finally {
            // This runs even if a callback throws, so threads waiting in setCancelListener are
            // always woken.
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }

    }
}
