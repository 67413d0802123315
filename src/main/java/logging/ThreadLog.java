/*
 * Prefixes a message with the current thread id and writes it at verbose level; for example,
 * thread 17 with "start" logs "17 start".
 */
package logging;

import android.util.Log;

public abstract class ThreadLog {
    public static String withThreadId(String msg) {
        return Thread.currentThread().getId() + " " + msg;
    }

    public static int logVerbose(String tag, String msg) {
        return Log.v(tag, withThreadId(msg));
    }
}
