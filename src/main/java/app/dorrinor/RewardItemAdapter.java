/*
 * List adapter for the reward dialog's rows: it counts the items list and fills each recycled or
 * newly inflated row with the matching RewardItem's title and subtitle in theme colors.
 */
package app.dorrinor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import novel.ui.bonus.RewardDialog;
import novel.util.NovelUtil;

public class RewardItemAdapter
        extends BaseAdapter {
    /**
     * Raw list of RewardItem objects set from outside; it may be null, which reads as an empty
     * list.
     */
    public List items;

    public final RewardDialog owner;

    public RewardItemAdapter(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Null items give a count of 0, so the list shows no rows.
        List list = this.items;
        int count;
        if (list != null) {
            count = list.size();
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from items in getView, so getItem and getItemId return
        // placeholder values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled view is reused as is; only a null convertView inflates a new row.
        if (convertView == null) {
            itemView = LayoutInflater.from(this.owner.getContext()).inflate(R.layout.novel_new_act_adopt_dlg_item, parent, false);
        }

        convertView = itemView;
        if (this.items != null) {
            convertView = itemView;
            // Text is bound only when the list is non-null and non-empty; position must then be
            // below items.size(), which getCount ensures for list callers.
            if (this.items.size() > 0) {
                TextView textView = itemView.findViewById(R.id.reward_item_title);
                textView.setText(((RewardItem) this.items.get(position))
                        .title);
                textView.setTextColor(NovelUtil.getThemeColor(R.color.download_item_title_color));
                textView = itemView.findViewById(R.id.reward_item_subtitle);
                textView.setText(((RewardItem) this.items.get(position))
                        .subtitle);
                textView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_999999_shelf));
                convertView = itemView;
            }
        }

        // The row background is set on every call, including rows that got no text.
        convertView.setBackgroundDrawable(this.owner.getResources().getDrawable(R.drawable.novel_private_reward_item_bg));
        return convertView;
    }
}
