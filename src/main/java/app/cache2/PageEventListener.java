/*
 * Receives cache events as a numeric code plus free-form arguments from CacheTask.dispatch.
 */
package app.cache2;

/**
 * 缓存事件监听器。
 */
public interface PageEventListener {
    void onEvent(int eventCode, Object... objects);
}
