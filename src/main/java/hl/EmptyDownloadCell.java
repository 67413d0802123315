/*
 * Cell that inflates the given layout and shows it unchanged; bind ignores both the position and
 * the entry, so only the layout's own contents appear.
 */
package hl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import element.ChapterEntry;
import app.novel.download.adapter.DownloadListAdapter;

public class EmptyDownloadCell extends DownloadCellHolder {
    public EmptyDownloadCell(NovelDownloadListActivity activity, DownloadListAdapter downloadListAdapter, ViewGroup viewGroup, LayoutInflater inflater, int index) {
        super(activity, downloadListAdapter, viewGroup, index, inflater);
    }

    @Override
    public void bind(int pos, ChapterEntry entry) {
    }
}
