/*
 * No-op log sink: every callback does nothing, and isEnabled reports false for any key.
 */
package app.runtime;

public class LogSink {

    public void onStart() {}

    public void onEvent(Object event) {}

    public boolean isEnabled(String key) {
        return false;
    }

    public void onStop() {}

    public void onError(Object error) {}
}
