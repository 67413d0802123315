/*
 * Lazily creates one shared holder on the first getInstance call. Its public context field must be
 * assigned by a caller before AppResources reads it.
 */
package app.context;

import android.content.Context;

import app.novel.base.mode.ContextMode;

//单例，持有，全局的 Context
public final class ContextHolder {
    public static ContextHolder instance;
    public Context context;

    public ContextHolder() {
        ContextMode contextMode = ContextMode.DEFAULT;
    }

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

}
