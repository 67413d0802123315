/*
 * Static helpers that reach the per-context LoginStateStore instance, either to flush it or to
 * read its enabled flag.
 */
package browser.client;

import android.content.Context;

import app.reading.account.login.state.LoginStateStore;

public abstract class LoginStateChecker
{
    public static void flush(Context context)
    {
        LoginStateStore.getInstance(context).flush();
    }

    public static boolean isEnabled(Context context)
    {
        return LoginStateStore.getInstance(context).enabled;
    }
}
