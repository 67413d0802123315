/*
 * Abstract base for a task that holds its Context through a WeakReference, so the task does not
 * keep it reachable, and that carries a JSON config; subclasses implement init.
 */
package ads2;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public   abstract class ActionTask {
    public WeakReference contextRef;
    public JSONObject config;


    public ActionTask(Context context, JSONObject cfg) {
        this.contextRef = new WeakReference(context);
        this.config = cfg;
    }

    public abstract boolean init();

    /**
     * Returns null once the referenced Context has been collected.
     */
    public Context getContext() {
        return this.contextRef != null ? (Context)this.contextRef.get() : null;
    }

}
