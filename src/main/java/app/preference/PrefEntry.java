/*
 * Plain holder for one preference choice: an index, a title, an enabled flag and the
 * PreferenceChoiceHandler that goes with it.
 */
package app.preference;

import galvenor.PreferenceChoiceHandler;

public class PrefEntry {

    public PrefEntry(int id, String title, boolean enable, PreferenceChoiceHandler choiceHandler) {
        this.index = id;
        this.title = title;
        this.enabled = enable;
        this.payload = choiceHandler;
    }

    public int index;

    public String title;

    public Boolean enabled;

    public PreferenceChoiceHandler payload;
}
