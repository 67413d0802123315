/*
 * Flattens a tree of PreferenceGroups into the flat list a ListView adapter shows, and maps each
 * row to a view type. rebuild walks the tree depth first and inlines child groups that show their
 * children inline. It gives each row a background based on its place in a category and makes the
 * adapter each preference's change listener. While keysComputed is false, the walk also records
 * one sorted key per distinct class, priority and position. The first getViewTypeCount or
 * getItemViewType call sets that flag and so fixes the set of view types.
 */
package app.preference;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceCategory;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter implements Preference.OnChangeListener {
    public PreferenceGroup rootGroup;
    /**
     * Swapped for a freshly built list on each rebuild rather than cleared and refilled.
     */
    public List items;
    /**
     * Kept in ascending order so binarySearch works. A key's index here is the view type reported
     * for matching rows.
     */
    public ArrayList sortedKeys;
    /**
     * Scratch key reused by getItemViewType and getView, so a lookup needs no new object.
     */
    public PreferenceSortKey lastKey = new PreferenceSortKey(null);
    /**
     * Once true, flatten adds no more keys. Only flatten adds keys, so the view type indexes never
     * shift after the list has asked for them.
     */
    public boolean keysComputed = false;
    public volatile boolean isRebuilding = false;
    public Handler handler = new Handler();
    public Runnable rebuildTask = new AdapterRefreshTask(this);

    /**
     * Registers itself on the root group and builds the list right away, so counts are ready
     * before the list first asks for them.
     */
    public PreferenceAdapter(PreferenceGroup preferenceGroup) {
        rootGroup = preferenceGroup;
        rootGroup.setOnChangeListener(this);
        items = new ArrayList();
        sortedKeys = new ArrayList();
        rebuild();
    }

    /**
     * Fills in the given key, or a new one when null is passed, with the preference's class name,
     * priority and position. Reuse mutates the key, so a key already stored in sortedKeys must not
     * be passed in.
     */
    public final PreferenceSortKey buildKey(Preference preference, PreferenceSortKey existingKey) {
        PreferenceSortKey sortKey = existingKey;
        if (existingKey == null) {
            sortKey = new PreferenceSortKey(null);
        }
        PreferenceSortKey.setKey(sortKey, preference.getClass().getName());
        PreferenceSortKey.setPriority(sortKey, preference.getPriority());
        PreferenceSortKey.setPosition(sortKey, preference.getPosition());
        return sortKey;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position.
        return false;
    }

    public static void triggerRebuild(PreferenceAdapter preference) {
        preference.rebuild();
    }

    /**
     * A call that arrives while another rebuild is running returns at once instead of waiting. The
     * flag is cleared and waiters are notified after the new list has been published.
     */
    public final void rebuild() {
        synchronized (this) {
            if (isRebuilding) {
                return;
            }
            isRebuilding = true;
        }

        // The old size only sets the new list's starting capacity.
        ArrayList itemsCopy = new ArrayList(items.size());
        flatten(itemsCopy, rootGroup);
        items = itemsCopy;

        notifyDataSetChanged();

        synchronized (this) {
            isRebuilding = false;
            this.notifyAll();
        }
    }

    /**
     * Appends each child of the group in order, followed directly by its own children when it is a
     * group shown inline. A group row therefore comes right before its members.
     */
    public void flatten(List items, PreferenceGroup group) {
        group.prepareChildren();

        int groupSize = group.getPreferenceCount();
        for (int i = 0; i < groupSize; i++) {
            Preference preference = group.getPreference(i);

            // Inside a category the rows form one block: a lone child gets the single background,
            // otherwise the first gets top, the last gets bottom and the rest get middle. For
            // example, three children get top, middle and bottom. Rows outside a category stand
            // alone with a single background and a 10dp top margin.
            if (group instanceof PreferenceCategory) {
                int bgRes;
                if (groupSize == 1) {
                    bgRes = R.drawable.bdreader_preference_item_single;
                } else if (i == 0) {
                    bgRes = R.drawable.bdreader_preference_item_top;
                } else if (i == groupSize - 1) {
                    bgRes = R.color.bdreader_preference_item_bottom;
                } else {
                    bgRes = R.drawable.bdreader_preference_item_middle;
                }
                preference.setBackgroundResource(bgRes);
                preference.setTopMargin(0);
            } else {
                preference.setBackgroundResource(R.drawable.bdreader_preference_item_single);
                preference.setTopMarginResource(R.dimen.bdreader_dimens_10dp);
            }

            items.add(preference);

            // Keys are added only before the list first asks for view types. For a missing key,
            // binarySearch returns minus the insertion point minus one, so pos * -1 - 1 is the
            // sorted slot; for example, -3 inserts at index 2. A key already present is skipped.
            if (!keysComputed && !preference.isViewTypeIgnored()) {
                PreferenceSortKey key = buildKey(preference, null);
                int pos = Collections.binarySearch(sortedKeys, key);
                if (pos < 0) {
                    sortedKeys.add(pos * -1 - 1, key);
                }
            }

            if (preference instanceof PreferenceGroup) {
                PreferenceGroup childGroup = (PreferenceGroup) preference;
                if (childGroup.showsChildrenInline()) {
                    flatten(items, childGroup);
                }
            }

            // The listener is attached after the row's inline children have been added.
            preference.setOnChangeListener(this);
        }
    }

    @Override
    public Preference getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < this.items.size() ? (Preference) this.items.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Long.MIN_VALUE stands for an out-of-range position; otherwise the id is the preference's
        // own getId.
        return position >= 0 && position < this.items.size() ? this.getItem(position).getId() : Long.MIN_VALUE;
    }

    /**
     * Returns the index of the row's key in sortedKeys as its view type. It returns -1, which the
     * list treats as an ignored type, when the row opts out of view types or its key was never
     * recorded.
     */
    @Override
    public int getItemViewType(int slot) {
        if (!this.keysComputed) {
            this.keysComputed = true;
        }

        Preference item = this.getItem(slot);
        if (item.isViewTypeIgnored()) {
            return -1;
        } else {
            this.lastKey = this.buildKey(item, this.lastKey);
            int res = Collections.binarySearch(sortedKeys, this.lastKey);
            return res < 0 ? -1 : res;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference item = getItem(position);
        lastKey = buildKey(item, lastKey);
        // If the row's key is not among the recorded types, null is passed instead of the recycled
        // view, so the preference builds a fresh view rather than reusing one of another type.
        return item.getView(Collections.binarySearch(sortedKeys, lastKey) < 0 ? null : convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        if (!this.keysComputed) {
            this.keysComputed = true;
        }
        // Reports at least one type, because ListView rejects a view type count below one, even
        // when no key was recorded.
        return Math.max(1, this.sortedKeys.size());
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Out-of-range positions report as enabled.
        return position >= 0 && position < this.items.size() ? this.getItem(position).isEnabled() : true;
    }
}
