/*
 * Wraps a row cell, a DownloadCellHolder, as a RecyclerView holder, so the adapter can bind rows
 * through the cell's presenter; createHolder picks the cell type and layout from the row kind.
 */
package app.novel.download.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import hl.ChapterGroupCell;
import hl.DownloadCellHolder;
import hl.EmptyDownloadCell;
import hl.TitleCell;

public class DownloadViewHolder extends RecyclerView.ViewHolder {


    public DownloadCellHolder itemPresenter;



    public DownloadViewHolder(DownloadCellHolder presenter) {
        // The cell's own itemView becomes the holder's view, so RecyclerView recycles the cell's
        // view.
        super(presenter.itemView);
        this.itemPresenter = presenter;
    }


    /**
     * Kind 1 builds a ChapterGroupCell, 2 a TitleCell, and 3 an EmptyDownloadCell, each given the
     * activity, adapter, parent and its own layout; any other kind returns null.
     */
    public static DownloadViewHolder createHolder(NovelDownloadListActivity activity, DownloadListAdapter listAdapter, LayoutInflater inflater, ViewGroup parent, int viewType) {
        DownloadViewHolder holder = null;
        switch (viewType) {
            case 2:
                TitleCell titleCell = new TitleCell(activity,listAdapter,parent,inflater,R.layout.novel_download_chapter_item);
                holder = new DownloadViewHolder(titleCell);
                break;

            case 1:
                ChapterGroupCell itemHolder = new ChapterGroupCell(activity,listAdapter,parent,inflater,R.layout.novel_download_interval_item);
                holder = new DownloadViewHolder(itemHolder);
                break;

            case 3:
                EmptyDownloadCell bottomCell = new EmptyDownloadCell(activity,listAdapter,parent,inflater,R.layout.novel_download_bottom_empty_item);
                holder = new DownloadViewHolder(bottomCell);
                break;

        }
        return holder;
    }
}
