package translucent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Backs a proxy of the hidden Activity.TranslucentConversionListener: its one callback
 * (drawComplete) is passed on to the TranslucentCallback.
 */
public class TranslucentListenerHandler implements InvocationHandler {
    public final TranslucentCallback callback;

    public TranslucentListenerHandler(TranslucentCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (callback != null) {
            // Every proxied method lands here. A missing or non-Boolean first argument counts as
            // false.
            boolean drawComplete = args != null && args.length > 0 && Boolean.TRUE.equals(args[0]);
            callback.onTranslucent(drawComplete);
        }
        // Returns null, as the listener's void callback expects.
        return null;
    }
}
