package intercept;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import scheme.SchemeRequest;
import scheme.PageTracker;

/**
 * The interceptors that a scheme passes before it is dispatched, in the order they were added.
 */
public class InterceptorChain {
    /** Sees a scheme request before the router dispatches it. */
    public interface Interceptor {
        void intercept(Context context, SchemeRequest request, PageTracker tracker);
    }

    /**
     * Holds any object, but only Interceptor instances are called; all others are skipped.
     */
    public final List<Object> interceptors = new ArrayList<>();

    public void add(Object interceptor) {
        interceptors.add(interceptor);
    }

    public void intercept(Context context, SchemeRequest request, PageTracker tracker) {
        // There is no early exit: every interceptor runs unless one throws, which ends the loop.
        for (Object interceptor : interceptors) {
            if (interceptor instanceof Interceptor) {
                ((Interceptor) interceptor).intercept(context, request, tracker);
            }
        }
    }
}
