/*
 * Receives string events, string-and-int events and index-change notifications.
 */
package ad.view;

public interface EventCallback {
    void onEvent(String title);

    void onEventWithValue(String userId, int type);

    void onIndexChanged(int index);
}
