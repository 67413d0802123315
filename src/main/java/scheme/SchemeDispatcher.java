/*
 * Contract for scheme handlers: dispatch a request and report success as a boolean.
 */
package scheme;

import android.content.Context;

public interface SchemeDispatcher {

  boolean dispatch(Context context, SchemeRequest request, PageTracker tracker);

}
