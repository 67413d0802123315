package novel.util2;

/**
 * Result of an ApiTask, on the main thread. Implementations name the three events in several
 * ways; each name forwards to the next, so ApiTask calls onBegin, onSuccess and onFailure only.
 */
public interface ApiCallback {

    /**
     * ApiTask posts this before the request runs. Both posts go to the main looper in order, so
     * onBegin always comes before onSuccess or onFailure.
     */
    default void onBegin() {
        onStart();
    }

    default void onStart() {
    }

    /**
     * Overriding onSuccess itself ends the chain, so onResult and the names after it are no longer
     * called.
     */
    default void onSuccess(Object result) {
        onResult(result);
    }

    default void onResult(Object result) {
        onComplete(result);
    }

    default void onComplete(Object result) {
        onDataLoaded(result);
    }

    default void onDataLoaded(Object result) {
        onCommentsLoaded(result);
    }

    default void onCommentsLoaded(Object result) {
    }

    /**
     * Every failure ends in refreshComments unless an earlier name in the chain is overridden.
     */
    default void onFailure() {
        onError();
    }

    default void onError() {
        onFail();
    }

    default void onFail() {
        onFailed();
    }

    default void onFailed() {
        onDataFail();
    }

    default void onDataFail() {
        refreshComments();
    }

    default void refreshComments() {
    }

    /** Called by the lucky-draw callbacks themselves, not by ApiTask. */
    default void request() {
    }
}
