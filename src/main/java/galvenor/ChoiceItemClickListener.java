/*
 * Makes the tapped entry the single checked choice of a NovelSingleChoiceView. It asks the entry's
 * payload to select its index and records the entry as checked. It then disables every other entry
 * and resets its payload. Finally it marks the tapped entry enabled, selects its child view and
 * stores its index as the selected position.
 */
package galvenor;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

import app.preference.PrefEntry;

public class ChoiceItemClickListener implements View.OnClickListener {
    public final NovelSingleChoiceView view;
    public final PrefEntry item;

    public ChoiceItemClickListener(NovelSingleChoiceView view, PrefEntry entry) {
        this.view = view;
        this.item = entry;
    }

    @Override
    public void onClick(View clickedView) {
        this.item.payload.selectIndex(this.item.index);
        NovelSingleChoiceView.setCheckedEntry(this.view, this.item);
        for (int i = 0; i < NovelSingleChoiceView.getEntries(this.view).size(); i++) {
            // Entries are compared by index, not identity, so any entry sharing the tapped index
            // stays enabled and is not reset.
            if (((PrefEntry) NovelSingleChoiceView.getEntries(this.view).get(i)).index != this.item.index) {
                ((PrefEntry) NovelSingleChoiceView.getEntries(this.view).get(i)).enabled = Boolean.FALSE;
                ((PrefEntry) NovelSingleChoiceView.getEntries(this.view).get(i)).payload.reset();
            }
        }
        this.item.enabled = Boolean.TRUE;
        // The entry index doubles as the child index in the item container, so entries must sit
        // there in index order.
        NovelSingleChoiceView.getItemContainer(this.view).getChildAt(this.item.index).setSelected(true);
        NovelSingleChoiceView.setSelectedPosition(this.view, this.item.index);
    }
}
