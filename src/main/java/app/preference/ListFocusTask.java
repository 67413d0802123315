/*
 * Runnable posted once the fragment's ListView has been found. It tells the ListView that a
 * focusable view, the list itself, is available.
 */
package app.preference;

public class ListFocusTask implements Runnable {
    public final PreferenceFragment owner;

    public ListFocusTask(PreferenceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // Reads the list from the fragment when it runs, not when it is created.
        PreferenceFragment.getListView(this.owner).focusableViewAvailable(PreferenceFragment.getListView(this.owner));
    }
}
