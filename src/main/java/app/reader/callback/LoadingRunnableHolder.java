/*
 * Wraps the show-loading task so it can be handed to LoadingView.show.
 */
package app.reader.callback;

public class LoadingRunnableHolder {
    public final ShowLoadingRunnable loader;

    public LoadingRunnableHolder(ShowLoadingRunnable showLoadingRunnable) {
        this.loader = showLoadingRunnable;
    }
}
