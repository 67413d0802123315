package process;

import android.app.Application;
import android.content.Context;

/**
 * The name of the process the app runs in.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static String getProcessName(Context context) {
        return getProcessName();
    }
}
