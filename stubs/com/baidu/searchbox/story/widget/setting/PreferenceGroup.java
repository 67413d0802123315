// Stands in for the host's settings group: an item holding items, kept in their order, and
// found by key through nested groups.
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PreferenceGroup extends Preference {
    private final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreference(Preference preference) {
        children.add(preference);
    }

    /** Sorts the children by their order before they are listed. */
    public void prepareChildren() {
        Collections.sort(children, new Comparator<Preference>() {
            @Override
            public int compare(Preference a, Preference b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    /** Whether the children are listed in the parent's list rather than on a screen of their own. */
    public boolean showsChildrenInline() {
        return true;
    }

    public Preference findPreference(CharSequence key) {
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }
        for (Preference child : children) {
            if (TextUtils.equals(child.getKey(), key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
