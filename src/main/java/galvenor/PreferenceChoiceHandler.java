/*
 * Applies a chosen index to a single-choice preference. The checked index is always set, and the
 * matching entry value is stored only when the preference accepts it.
 */
package galvenor;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoicePreference;

public class PreferenceChoiceHandler {
    public final NovelSingleChoicePreference preference;

    public PreferenceChoiceHandler(NovelSingleChoicePreference preference) {
        this.preference = preference;
    }

    public void reset() {
    }

    /**
     * A negative index or null entryValues sets only the checked index; an index past the end of
     * entryValues throws.
     */
    public void selectIndex(int index) {
        preference.setCheckedIndex(index);
        if (index >= 0) {
            CharSequence[] choices = preference.entryValues;
            if (choices != null) {
                String value = choices[index].toString();
                if (NovelSingleChoicePreference.acceptsValue(preference, value)) {
                    preference.setValue(value);
                }
            }
        }
    }
}
