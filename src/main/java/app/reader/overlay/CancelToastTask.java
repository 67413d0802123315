/*
 * Runnable that cancels one Toast when run, and does nothing if the toast it was given is null.
 */
package app.reader.overlay;

import android.widget.Toast;

public class CancelToastTask implements Runnable {

    public final Toast toast;

    public CancelToastTask(ToastScheduler configRef, Toast configRefCopy) {
        this.toast = configRefCopy;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
