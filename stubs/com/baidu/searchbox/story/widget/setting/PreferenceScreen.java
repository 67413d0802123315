// Stands in for the host's settings screen: the root group shown in a list, one row per child,
// each row the child's own view.
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class PreferenceScreen extends PreferenceGroup {
    private BaseAdapter adapter;
    /** The settings controller this screen was inflated for. */
    public Object manager;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean showsChildrenInline() {
        return false;
    }

    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return getPreferenceCount();
                }

                @Override
                public Object getItem(int position) {
                    return getPreference(position);
                }

                @Override
                public long getItemId(int position) {
                    return getPreference(position).getId();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return getPreference(position).getView(convertView, parent);
                }
            };
        }
        return adapter;
    }

    public void attachToManager(Object manager) {
        this.manager = manager;
    }

    public void bind(ListView listView) {
        prepareChildren();
        listView.setAdapter(getAdapter());
    }
}
