/*
 * List cell for a group of chapters in the download list. bind stores the group header and records
 * the bound position in its childCount. It then draws the range title, the open or closed arrow,
 * the check icon and the theme colours. Tapping the container expands or collapses the group.
 * Tapping the check icon selects or deselects the whole group through applySelection, which
 * updates the header status and tells the adapter.
 */
package hl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import element.ChapterEntry;
import element.ChapterHeaderItem;
import element.ChapterItem;
import util.FileUtils;
import app.novel.download.adapter.DownloadListAdapter;
import app.novel.reader.ui.download.list.status.DownloadStatus;
import novel.util.NovelUtil;

public class ChapterGroupCell extends DownloadCellHolder {
    public ViewGroup container;
    public ImageView arrowIcon;
    public TextView titleView;
    public ImageView checkIcon;
    public View dividingLine;
    public ChapterHeaderItem item;

    /**
     * index goes to the base class as the layout resource to inflate, and the views looked up
     * below must exist in that layout.
     */
    public ChapterGroupCell(NovelDownloadListActivity activity, DownloadListAdapter downloadListAdapter, ViewGroup viewGroup, LayoutInflater inflater, int index) {
        super(activity, downloadListAdapter, viewGroup, index, inflater);
        this.container = (ViewGroup)itemView.findViewById(R.id.novel_download_interval_cell_container);
        this.arrowIcon = (ImageView)itemView.findViewById(R.id.right_icon);
        this.titleView = (TextView)itemView.findViewById(R.id.title_content);
        this.checkIcon  = (ImageView)itemView.findViewById(R.id.left_icon);
        this.dividingLine = itemView.findViewById(R.id.novel_download_interval_cell__dividing_line);
    }

    /**
     * Downloaded groups and groups that can't be checked are left alone and the adapter is not
     * called. A fully checked group becomes unchecked; an unset, unchecked or partly checked group
     * becomes checked. Example: a part-checked group becomes STATUS_YES_CHECK and removeGroup gets
     * allChecked true. univFlag passes straight through, and the click listener sends true.
     */
    public static void applySelection(ChapterHeaderItem item, DownloadListAdapter adapter, boolean univFlag) {
        DownloadStatus tempStatus = item.handle;
        if (tempStatus != DownloadStatus.STATUS_CANT_NOT_CHECK && tempStatus != DownloadStatus.STATUS_DOWNLOADED) {
            boolean allChecked = false;
            if (tempStatus == DownloadStatus.STATUS_YES_CHECK) {
                item.handle = DownloadStatus.STATUS_NO_CHECK;
            } else if (tempStatus == null || tempStatus == DownloadStatus.STATUS_NO_CHECK || tempStatus == DownloadStatus.STATUS_PART_CHECK) {
                // allChecked tells the adapter which way the group was switched. Any status not
                // listed here keeps item.handle unchanged, but the adapter is still called with
                // false.
                allChecked = true;
                item.handle = DownloadStatus.STATUS_YES_CHECK;

            }
            // With no adapter the status still changes, but nothing is synced here.
            if (adapter != null) {
                adapter.removeGroup(item, univFlag, allChecked);
                adapter.syncSelection();
            }
        }

    }

    @Override
    public void bind(int pos, ChapterEntry entry) {
        if (entry == null) {
            return;
        }
        this.item  = (ChapterHeaderItem)entry;
        // childCount is reused to hold the adapter position, which ToggleChapterListener uses to
        // insert or remove the group's rows.
        this.item.childCount = pos;
        bindItem();
        applyColors();
        // New listeners are made on every bind, replacing those of the previous item, so clicks
        // act on the header bound now.
        this.container.setOnClickListener(new ToggleChapterListener(this));
        this.checkIcon.setOnClickListener(new ExpandClickListener(this));
    }

    public final void applyColors(){
        this.dividingLine.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
        this.container.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        this.titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
    }


    public final void bindItem() {
        ArrayList chapters = this.item.children;
        // The title shows a one-based range from the first to the last child's index, e.g. indices
        // 0 and 49 give 1 and 50; with no children the old text stays.
        if (chapters != null && chapters.size() > 0) {
            this.titleView.setText(this.activity.getString(R.string.novel_download_list_interval_title,
                    ((ChapterItem) chapters.get(0)).index + 1, ((ChapterItem) chapters.get(chapters.size() - 1)).index + 1));
        }
        // visible true means the group is expanded.
        this.arrowIcon.setImageDrawable(NovelUtil.getDrawableForTheme(this.item.visible ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
        bindCheckIcon();
    }

    public final void bindCheckIcon() {
        // A null status matches no branch and keeps the previous background, which may belong to
        // an item bound earlier.
        DownloadStatus tempStatus = this.item.handle;
        if (tempStatus == DownloadStatus.STATUS_YES_CHECK) {
            checkIcon.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_all_select));
        } else if (tempStatus == DownloadStatus.STATUS_NO_CHECK) {
            checkIcon.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_not_select));
        } else if (tempStatus == DownloadStatus.STATUS_PART_CHECK) {
            checkIcon.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_part_select));
        } else if (tempStatus == DownloadStatus.STATUS_DOWNLOADED) {
            checkIcon.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_all_downloaded));
        } else if (tempStatus == DownloadStatus.STATUS_CANT_NOT_CHECK) {
            checkIcon.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_cant_not_select));
        }
    }
}
