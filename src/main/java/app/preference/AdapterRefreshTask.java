/*
 * Runnable that rebuilds a PreferenceAdapter's flattened item list when run, so the rebuild can be
 * posted to a Handler.
 */
package app.preference;

public class AdapterRefreshTask implements Runnable {

    public final PreferenceAdapter adapter;

    public AdapterRefreshTask(PreferenceAdapter preferenceAdapter) {
        this.adapter = preferenceAdapter;
    }

    @Override
    public void run() {
        PreferenceAdapter.triggerRebuild(adapter);
    }
}
