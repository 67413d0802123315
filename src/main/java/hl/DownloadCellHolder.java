/*
 * Base for download list cells: it inflates the given layout into itemView without attaching it to
 * the parent, and keeps the activity and adapter for subclasses, which fill the view in bind.
 */
package hl;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import element.ChapterEntry;
import app.novel.download.adapter.DownloadListAdapter;

public abstract class DownloadCellHolder {
    public NovelDownloadListActivity activity;
    public final ViewGroup itemView;
    public DownloadListAdapter listener;

    public DownloadCellHolder(NovelDownloadListActivity activity, DownloadListAdapter listener, ViewGroup parent, int layoutRes, LayoutInflater inflater) {
        this.activity = activity;
        this.listener = listener;
        this.itemView = (ViewGroup) inflater.inflate(layoutRes, parent, false);
    }

    public abstract void bind(int pos, ChapterEntry entry);
}
