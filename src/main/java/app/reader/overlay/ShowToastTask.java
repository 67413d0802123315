/*
 * Runnable that shows one Toast when run and skips a null toast. ToastScheduler posts it through
 * the executor.
 */
package app.reader.overlay;

import android.widget.Toast;

public class ShowToastTask implements Runnable {

    public final Toast toast;

    public ShowToastTask(ToastScheduler configRef, Toast configRefCopy) {
        this.toast = configRefCopy;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.show();
        }
    }
}
