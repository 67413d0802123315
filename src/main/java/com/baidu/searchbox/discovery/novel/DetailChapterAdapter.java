/*
 * Backs a chapter list: getView inflates the row layout only when no recycled view is given, keeps
 * its three text views in a ChapterViewHolder stored as the view tag, maps the row to a chapter
 * index and hands it to bindView, which fills title, status label and cache label. The setters
 * only store state and do not notify the list. Every row shares one ChapterClickListener that
 * forwards taps to the listener given to setItemClickListener; each row carries its chapter index
 * as a keyed tag so that listener can tell rows apart.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.catalog.NovelUtility;

import ad.model.CatalogItem;

import novel.util.NovelUtil;

public class DetailChapterAdapter extends BaseAdapter {

    /**
     * A single instance serves every row; it only forwards to itemClickListener, so later calls to
     * setItemClickListener take effect without rebinding rows.
     */
    public final ChapterClickListener clickListener = new ChapterClickListener();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds a chapter index, not a row position, because bindView compares it with the index that
     * getView has already reversed for descending order.
     */
    public int selectedPosition = 0;
    public List chapters = new ArrayList();
    public View.OnClickListener itemClickListener;
    /**
     * When false the list shows the last chapter first: row r maps to index size - 1 - r, e.g.
     * with 10 chapters row 0 shows chapter 9.
     */
    public boolean ascending = true;
    public boolean showFreeLabel = false;
    public boolean showFreeTag = false;

    public final void bindView(int position, View view) {
        ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
        CatalogItem chapter = (CatalogItem) this.chapters.get(position);
        String chapterTitle = chapter.getChapterTitle();
        if (TextUtils.isEmpty(chapterTitle)) {
            chapterTitle = "";
        } else if (chapterTitle.length() > 19) {
            chapterTitle = chapterTitle.substring(0, 19).trim() + "...";
        }
        holder.title.setText(chapterTitle);
        Resources resources = this.context.getResources();
        int c5 = NovelUtil.getThemeColor(R.color.GC5);
        int c1 = NovelUtil.getThemeColor(R.color.GC1);
        int nc1 = NovelUtil.getThemeColor(R.color.NC1);
        int titleColor = c1;
        int freeColor = nc1;
        int middleColor = nc1;
        // Status 2 or 3 greys both title and label and shows the fixed label text, skipping the
        // free-tag logic entirely.
        if (chapter.getPublicStatus() == 2 || chapter.getPublicStatus() == 3) {
            titleColor = c5;
            freeColor = c5;
            holder.freeLabel.setText("已下架");
            holder.freeLabel.setVisibility(View.VISIBLE);
        } else {
            if (this.showFreeTag && chapter.isFree()) {
                holder.freeLabel.setText(this.context.getString(R.string.novel_chapter_free));
                holder.freeLabel.setVisibility(View.VISIBLE);
            } else {
                holder.freeLabel.setVisibility(View.GONE);
            }
            // Runs after the free-tag branch, so when set it overrides it: the label is always
            // shown, reading free or limited-free by chapter.
            if (this.showFreeLabel) {
                holder.freeLabel.setVisibility(View.VISIBLE);
                holder.freeLabel.setText(chapter.isFree() ? this.context.getString(R.string.novel_chapter_free) : this.context.getString(R.string.novel_chapter_limit_free));
            }
        }
        holder.title.setTextColor(titleColor);
        holder.freeLabel.setTextColor(freeColor);
        // The text tracks whether the chapter is cached, but getView hides this label when it
        // creates the row.
        holder.offlineLabel.setText(NovelUtility.isChapterCached(chapter) ? R.string.novel_chapter_offline : R.string.novel_chapter_unoffline);
        // Keeps the item position for the click listener
        view.setTag(788660240, Integer.valueOf(position));
        // The stored index is the one after descending reversal, so the listener sees chapter-list
        // order.
        view.setOnClickListener(this.clickListener);
        if (position == this.selectedPosition) {
            // The selected row gets NC1 even for status 2 or 3; other rows keep GC5 for those
            // statuses and GC1 otherwise.
            titleColor = middleColor;
        } else {
            if (!(chapter.getPublicStatus() == 2 || chapter.getPublicStatus() == 3)) {
                titleColor = c1;
            }
        }
        holder.title.setTextColor(titleColor);
        holder.offlineLabel.setTextColor(c5);
        view.setBackground(resources.getDrawable(R.drawable.novel_chapter_list_item_selector));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }

    public void setShowFreeLabel(boolean showFreeLabel) {
        this.showFreeLabel = showFreeLabel;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setShowFreeTag(boolean showFreeTag) {
        this.showFreeTag = showFreeTag;
    }

    public DetailChapterAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // Applies the same reversal as getView so callers get the chapter shown in that row.
        if (!this.ascending) {
            position = (this.chapters.size() - position) - 1;
        }
        return this.chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a holder; recycled rows reuse the holder already in
        // their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.novel_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.freeLabel = (TextView) convertView.findViewById(R.id.chapter_free);
            holder.offlineLabel = (TextView) convertView.findViewById(R.id.chapter_offline);
            holder.offlineLabel.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        if (!this.ascending) {
            position = (this.chapters.size() - position) - 1;
        }
        bindView(position, convertView);
        return convertView;
    }

    public class ChapterClickListener implements View.OnClickListener {
        private ChapterClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (DetailChapterAdapter.this.itemClickListener != null) {
                DetailChapterAdapter.this.itemClickListener.onClick(v);
            }
        }
    }

    public static class ChapterViewHolder {
        public TextView freeLabel;
        public TextView offlineLabel;
        public TextView title;
    }
}
