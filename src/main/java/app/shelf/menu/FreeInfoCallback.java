/*
 * Receives a parsed FreeStatus, or null when the request failed.
 */
package app.shelf.menu;

public interface FreeInfoCallback {
    void onFreeInfo(FreeStatus freeStatus);
}
