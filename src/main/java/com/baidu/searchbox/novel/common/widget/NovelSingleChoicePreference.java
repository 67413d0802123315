package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.preference.Preference;

/**
 * A preference whose value is one of entryValues; the checked index follows the value.
 */
public class NovelSingleChoicePreference extends Preference {
    public CharSequence[] entryValues;
    /**
     * -1 means that no entry is checked.
     */
    private int checkedIndex = -1;

    public NovelSingleChoicePreference(Context context) {
        super(context);
    }

    public void setCheckedIndex(int index) {
        checkedIndex = index;
    }

    public void setValue(String value) {
        // Stored without asking the change listener, which acceptsValue consults. checkedIndex is
        // not changed here.
        persistString(value);
        notifyChanged();
    }

    /** Whether the change listener, if any, lets the value be stored. */
    public static boolean acceptsValue(NovelSingleChoicePreference preference, String value) {
        return preference.callChangeListener(value);
    }
}
