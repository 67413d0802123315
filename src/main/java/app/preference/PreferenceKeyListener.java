/*
 * Forwards each key event on the fragment's list to the selected row, together with that row's
 * view, when the row is a Preference. The list is read from the fragment on every key event.
 */
package app.preference;

import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;

/**
 * 将按键事件交给当前选中的 Preference 处理
 */
public class PreferenceKeyListener implements View.OnKeyListener {

    public final PreferenceFragment owner;

    public PreferenceKeyListener(PreferenceFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent curKeyEvent) {
        Object selectedItem = PreferenceFragment.getListView(owner).getSelectedItem();
        if (selectedItem instanceof Preference) {
            return ((Preference) selectedItem).onKey(PreferenceFragment.getListView(owner).getSelectedView(), keyCode, curKeyEvent);
        }
        // When nothing is selected or the selected item is not a Preference, false leaves the key
        // to the list's own handling.
        return false;
    }
}
