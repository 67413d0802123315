package ad.view;

/**
 * Returned by AdViewFactory.createTemplateView; events carry a string, optionally with an int.
 */
public interface EventCallback {
    void onEvent(String str);

    void onEventWithValue(String str, int i);

    void onIndexChanged(int i);
}
