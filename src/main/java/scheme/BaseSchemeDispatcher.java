/*
 * Base of the scheme dispatch tree. dispatch validates a request, then routeToSubDispatcher
 * consumes the next path segment and either passes the request to a freshly built dispatcher for
 * that segment or lets the subclass handle it. Subclasses supply the segment-to-class lookup,
 * their own action handler and a name. Results travel in request.result and are read back through
 * its status field.
 */
package scheme;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;

import json.JsonBuilder;
import schemeutil.SchemeConfig;

public abstract class BaseSchemeDispatcher implements SchemeDispatcher {
  public static final boolean debug = SchemeConfig.DEBUG;

  public BaseSchemeDispatcher() {
    new HashMap<String, BaseSchemeDispatcher>();
  }

  @Override
  public boolean dispatch(Context context, SchemeRequest request, PageTracker tracker) {
    if (!isValid(context, request)) {
      request.result = JsonBuilder.buildResult(null, 401);
      return false;
    }
    return routeToSubDispatcher(context, request, tracker);
  }

  /**
   * Needs a URI and an inside or outside origin; debug builds accept any origin, but a missing URI
   * still fails.
   */
  public boolean isValid(Context context, SchemeRequest request) {
    if (request == null || request.uri == null) {
      return false;
    } else if (TextUtils.equals(request.origin, "inside") || TextUtils.equals(request.origin, "outside") || debug) {
      return true;
    }
    return false;
  }

  public final boolean routeToSubDispatcher(Context context, SchemeRequest request, PageTracker ctx) {
    int fallbackCode = 0;
    // Advancing the shared cursor makes each routing level consume one segment; a null or empty
    // segment, including one past the end, goes straight to handle.
    String segment = request.nextSegment(true);
    if (!TextUtils.isEmpty(segment)) {
      Class<?> clazz = findDispatcherClass(segment);
      if (clazz != null) {
        try {
          // The dispatcher is built reflectively on every call; if that fails, the request falls
          // through to this class's handle.
          SchemeDispatcher dispatcher = (SchemeDispatcher) clazz.newInstance();
          return dispatcher.dispatch(context, request, ctx);
        } catch (InstantiationException | IllegalAccessException e) {
          e.printStackTrace();
        }
      } else {
        // no dispatcher registered for a segment that is not the last one
        fallbackCode = request.index != request.segments.length - 1 ? 1 : 0;
        // Example: for segments a/b with a unknown, index 0 differs from length-1 = 1, giving 301;
        // an unknown last segment leaves 0.
        fallbackCode = fallbackCode == 1 ? 301 : 0;
      }
    }

    boolean flag = handle(context, request, ctx);
    // The 302 becomes 301 only after a failed handle; it is stored as the string "301", which
    // optInt still reads as 301.
    if (!flag && request.result != null && request.result.optInt("status", -1) == 302 && fallbackCode == 301) {
      try {
        request.result.put("status", String.valueOf(301));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return flag;
  }

  public abstract boolean handle(Context context, SchemeRequest request, PageTracker pageTracker);

  public abstract Class<?> findDispatcherClass(String segment);

  public abstract String getName();

}
