/*
 * Lazily creates one shared ViewEffectManager under a class lock with double-checked locking.
 * reset, applyToActivity and handleEvent have empty bodies, so every call returns without effect.
 */
package app.ui.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import danmu.input.DialogStateCallback;

public class ViewEffectManager {

    public static ViewEffectManager instance;

    public static ViewEffectManager getInstance() {
        if (instance == null) {
            synchronized (ViewEffectManager.class) {
                if (instance == null) {
                    instance = new ViewEffectManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    public void applyToActivity(Activity activity, ViewGroup viewGroup, View view, boolean applyToWindow) {
    }

    public void handleEvent(DialogStateCallback dialogStateCallback) {
    }
}
