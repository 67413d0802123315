/*
 * Handler for a dynamic proxy: each call hands its first argument, as a boolean, to the target's
 * setTranslucent, with the target cast to PanelTranslucentListener.
 */
package swipe;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class TranslucentInvocationHandler implements InvocationHandler {
    public TranslucentCallback target;

    public TranslucentInvocationHandler(TranslucentCallback target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // With a null target, every call does nothing and returns null.
        if (this.target != null) {
            try {
                // If args is null or empty, or args[0] is null or not a Boolean, the exception is
                // printed and the target is made non-translucent instead.
                boolean isTranslucent = ((Boolean) args[0]).booleanValue();
                ((PanelTranslucentListener) this.target).setTranslucent(isTranslucent);
            } catch (Exception e) {
                e.printStackTrace();
                ((PanelTranslucentListener) this.target).setTranslucent(false);
            }
        }
        return null;
    }
}
