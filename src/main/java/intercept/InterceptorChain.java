package intercept;

import java.util.ArrayList;
import java.util.List;

/**
 * The interceptors that a scheme passes before it is dispatched, in the order they were added.
 */
public class InterceptorChain {
    public final List<Object> interceptors = new ArrayList<>();

    public void add(Object interceptor) {
        interceptors.add(interceptor);
    }
}
