/*
 * Supplies rows for a list of alternative sources, each row showing a 1-based number, a source
 * name and a chapter name. getView inflates a row and caches its three text views in a ViewHolder
 * stored as the view tag. bindView then fills and colours those views and stores the row position
 * under a separate keyed tag. One shared click listener reads that position back and passes it to
 * the menu callback, so setListener must run before any row is tapped.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

public class ChangeSrcAdapter extends BaseAdapter {
    public int indexColor;
    /**
     * A single instance serves every row, since the position comes from the clicked view's tag and
     * not from the listener.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener();
    public ArrayList<ChangeSrcItem> items = new ArrayList<>();
    public BMenuView.MenuCallback listener;
    public LayoutInflater mInflater;
    public int nameColor;
    public int sourceColor;

    public class ItemClickListener implements View.OnClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The tag holds the list index written by bindView, so the callback receives 0 for the
            // first row even though that row displays 1.
            ChangeSrcAdapter.this.listener.onMenuItemSelected(((Integer) v.getTag(R.id.bdreader_tag_key_action)).intValue());
        }
    }

    public static class ChangeSrcItem {
        public String sourceName;
        public String chapterName;

    }

    /**
     * Does nothing for a view without a ViewHolder tag; getView sets one on every row it inflates.
     * Colours come from the color fields, which are 0 until their setters run, so set them before
     * the list draws.
     */
    public final void bindView(int index, View convertView) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder != null) {
            viewHolder.indexView.setTextColor(this.indexColor);
            // The displayed number is one more than the index, so index 0 shows "1".
            viewHolder.indexView.setText(String.valueOf(index + 1));
            viewHolder.sourceView.setTextColor(this.sourceColor);
            viewHolder.sourceView.setText(this.items.get(index).sourceName);
            viewHolder.nameView.setTextColor(this.nameColor);
            viewHolder.nameView.setText(this.items.get(index).chapterName);
            convertView.setBackgroundResource(R.drawable.bdreader_chapter_list_item_selector);
            // Uses a keyed tag so the position and the ViewHolder can both live on the same view.
            convertView.setTag(R.id.bdreader_tag_key_action, Integer.valueOf(index));
            convertView.setOnClickListener(this.itemClickListener);
        }
    }

    public static class ViewHolder {
        public TextView indexView;
        public TextView sourceView;
        public TextView nameView;
    }

    public ChangeSrcAdapter(Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public static BMenuView.MenuCallback getListener(ChangeSrcAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(BMenuView.MenuCallback callback) {
        this.listener = callback;
    }

    public void setItems(ArrayList<ChangeSrcItem> arrayList) {
        // A null argument is ignored and the previous items stay in place.
        if (arrayList != null) {
            this.items = arrayList;
        }
    }

    public void setIndexColor(int color) {
        this.indexColor = color;
    }

    public void setSourceColor(int color) {
        this.sourceColor = color;
    }

    public void setNameColor(int color) {
        this.nameColor = color;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        ViewHolder viewHolder;
        // Recycled views keep their holder, so only new rows pay for inflation and findViewById.
        if (convertView == null) {
            inflate = this.mInflater.inflate(R.layout.bdreader_src_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.sourceView = (TextView) inflate.findViewById(R.id.chapter_src);
            viewHolder.indexView = (TextView) inflate.findViewById(R.id.src_index);
            viewHolder.nameView = (TextView) inflate.findViewById(R.id.chapter_name);
            inflate.setTag(viewHolder);
        } else {
            inflate = convertView;
        }
        bindView(position, inflate);
        return inflate;
    }
}
