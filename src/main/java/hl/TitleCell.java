/*
 * List cell for one chapter in the download list. bind stores the chapter and sets the title and a
 * downloaded, free or paid status label. It then applies theme colours and an icon that reflects
 * the downloaded or checked state. Taps on the title, icon and status all go to handleClick, which
 * flips the checked flag and reports the change to the adapter.
 */
package hl;

import android.text.TextUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import element.ChapterEntry;
import element.ChapterItem;
import util.FileUtils;
import app.novel.download.adapter.DownloadListAdapter;
import novel.util.NovelUtil;

public class TitleCell extends DownloadCellHolder {
    public TextView titleView;
    public TextView statusView;
    public ImageView leftIcon;
    public ViewGroup container;
    public View dividingLine;
    public ChapterItem item;

    /**
     * index is the layout resource passed to the base class for inflation.
     */
    public TitleCell(NovelDownloadListActivity activity, DownloadListAdapter downloadListAdapter, ViewGroup viewGroup, LayoutInflater inflater, int index) {
        super(activity, downloadListAdapter, viewGroup, index, inflater);
        this.titleView  = (TextView)itemView.findViewById(R.id.title_content);
        this.statusView = (TextView)itemView.findViewById(R.id.status_desc);
        this.leftIcon  = (ImageView)itemView.findViewById(R.id.left_icon);
        this.container = (ViewGroup)itemView.findViewById(R.id.container);
        this.dividingLine   = itemView.findViewById(R.id.dividing_line);
    }

    @Override
    public void bind(int pos, ChapterEntry entry) {
        if (entry == null) {
            return;
        }
        this.item = (ChapterItem) entry;
        bindTitle();
        applyColors();
        this.titleView.setOnClickListener(new TitleClickListener(this));
        this.leftIcon.setOnClickListener(new IconClickListener(this));
        this.statusView.setOnClickListener(new StatusClickListener(this));
    }

    public final void bindTitle() {
        String allChapterStr = this.activity.getResources().getString(R.string.novel_download_list_chapter_cell_title);
        // A chapter without a title stands for the whole book.
        titleView.setText(TextUtils.isEmpty(item.title) ? allChapterStr : item.title);
        // Downloaded comes before free: a downloaded free chapter shows the downloaded label.
        statusView.setText(item.downloaded ? R.string.novel_download_list_chapter_downloaded
                : item.free ? R.string.novel_download_list_chapter_free : R.string.novel_download_list_chapter_paid);
    }

    public final void applyColors() {
        container.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        dividingLine.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
        titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        // The icon uses the same order: downloaded, then checked, then unchecked.
        leftIcon.setImageDrawable(NovelUtil.getDrawableForTheme(item.downloaded ? R.drawable.novel_download_chapters_all_downloaded
                : item.checked ? R.drawable.novel_download_chapters_all_select : R.drawable.novel_download_chapters_not_select));
    }

    /** A tap switches the chapter on or off, unless it is on disk already. */
    public static void handleClick(TitleCell holder) {
        // Downloaded chapters, unbound cells and cells without an adapter are ignored, so their
        // checked flag never changes.
        if (holder.item == null || holder.item.downloaded || holder.listener == null) {
            return;
        }
        // The flag flips before the adapter hears of it, and the cell does not redraw its icon
        // here.
        holder.item.checked = !holder.item.checked;
        if (holder.item.checked) {
            holder.listener.onItemChecked(holder.item);
        } else {
            holder.listener.onItemUnchecked(holder.item);
        }
    }
}
