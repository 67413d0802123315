/*
 * Base for reader commands. execute calls perform only when canExecute allows it and returns
 * whether it ran. By default canExecute defers to isSupported, which allows everything, and
 * getType reports B3_UNDEFINED unless overridden.
 */
package app.reader.render;

import reader.controller.ReaderController;
import reader.core.util.TriState;

public abstract class ReaderAction {
    public final ReaderController host;

    public ReaderAction(ReaderController controller) {
        host = controller;
    }

    public TriState getType() {
        return TriState.B3_UNDEFINED;
    }

    public final boolean execute(Object... payload) {
        if (canExecute()) {
            perform(payload);
            return true;
        }
        return false;
    }

    public boolean canExecute() {
        return isSupported();
    }

    public boolean isSupported() {
        return true;
    }

    public abstract void perform(Object... payload);
}
