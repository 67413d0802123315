/*
 * Supplies chapter rows to a catalog list, optionally in reverse order. getItem and getView turn a
 * display position into a data index, and bindView works only with the data index. bindView
 * truncates the title, picks a status tag and attaches a click listener carrying that index. For
 * the selected row, it shows or resets the playing animation depending on whether VoiceController
 * reports playback. The setters only store values; the owning list sees them once it redraws.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import model.ChapterData;

import java.util.List;

import novel.voice.VoiceController;

import app.runtime.NightModeHelper;

import catalog.listeners.ChapterItemClickListener;

import catalog.listeners.CatalogItemClickListener;

import novel.util.NovelUtil;

public class CatalogChapterAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * A raw list of ChapterData; getCount and getItem treat null as empty, but getView and
     * bindView need it set.
     */
    public List chapters;
    public ChapterItemClickListener callback;
    /**
     * A data index, not a display position, since bindView compares it with the mapped index.
     */
    public int selectedIndex = 0;
    public boolean ascending = true;
    public boolean showFreeTag = false;
    public boolean showLimitTag = false;

    public static ChapterItemClickListener getCallback(CatalogChapterAdapter adapter) {
        return adapter.callback;
    }

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (chapters != null) ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (chapters == null) {
            return null;
        }

        if (!ascending) {
            // Mirrors the position when descending: with 10 chapters, display row 0 is data index
            // 9 and row 9 is index 0.
            position = chapters.size() - position - 1;
        }

        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the display position, not the mapped data index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.novel_tts_chapter_list_item, parent, false);
            // The holder is stored as the tag so a recycled row skips the lookups; bindView
            // assumes every row it gets was built here.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.chapter_name);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.chapter_free);
            viewHolder.animView = (CatalogItemLottieView) convertView.findViewById(R.id.image_voice_anim);
            convertView.setTag(viewHolder);
        }

        if (!ascending) {
            position = chapters.size() - position - 1;
        }

        bindView(position, convertView);
        return convertView;
    }

    public final void bindView(int position, View view) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        ChapterData chapterData = (ChapterData)chapters.get(position);
        String title = chapterData.chapterName;
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.length() > 19) {
            title = title.substring(0, 19).trim() + "...";
        }
        viewHolder.titleView.setText(title);
        Resources res = context.getResources();
        int purchased = NovelUtil.getThemeColor(R.color.GC5);
        int normalColor = NovelUtil.getThemeColor(R.color.GC1);
        int selectedColor = NovelUtil.getThemeColor(R.color.NC1);
        int statusTextColor = normalColor;

        // Status 2 and 3 mark a chapter that has been taken down.
        if (chapterData.publicStatus == 2 || chapterData.publicStatus == 3) {
            // The title color set in either branch is replaced after the selection check below.
            viewHolder.titleView.setTextColor(purchased);
            viewHolder.statusView.setTextColor(purchased);
            viewHolder.statusView.setText("已下架");
            viewHolder.statusView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setTextColor(statusTextColor);
            viewHolder.statusView.setTextColor(selectedColor);

            // With only the limit flag on, the tag appears just for chapters whose free field is
            // "1".
            if (showLimitTag && "1".equals(chapterData.free)) {
                viewHolder.statusView.setText(context.getString(R.string.novel_chapter_free));
                viewHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
            }

            // This runs after the limit-tag check, so when both flags are on, it decides: the tag
            // is always shown, with either the free or the limited-free label.
            if (showFreeTag) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                if ("1".equals(chapterData.free)) {
                    viewHolder.statusView.setText(context.getString(R.string.novel_chapter_free));
                } else {
                    viewHolder.statusView.setText(context.getString(R.string.novel_chapter_limit_free));
                }
            }
        }

        // A new listener on each bind carries the data index, so taps match the chapter even in
        // reverse order.
        view.setOnClickListener(new CatalogItemClickListener(this, position));

        if (position == selectedIndex) {
            viewHolder.animView.setVisibility(View.VISIBLE);
            if (VoiceController.getInstance().isPlayingState()) {
                // Passes 1 or 0 depending on NightModeHelper.isReady().
                viewHolder.animView.onItemSelected(NightModeHelper.isReady() ? 1 : 0);
            } else {
                // While playback is stopped, the selected row shows no animation, and its
                // animation is paused.
                viewHolder.animView.setVisibility(View.GONE);
                viewHolder.animView.onItemChanged(NightModeHelper.isReady() ? 1 : 0);
            }
            // The selected row's title takes the highlight color even when the chapter is taken
            // down.
            statusTextColor = selectedColor;
        } else {
            viewHolder.animView.setVisibility(View.GONE);
            viewHolder.animView.onItemChanged(NightModeHelper.isReady() ? 1 : 0);
            if (chapterData.publicStatus == 2 || chapterData.publicStatus == 3) {
                statusTextColor = purchased;
            }
        }

        viewHolder.titleView.setTextColor(statusTextColor);
        view.setBackground(res.getDrawable(R.drawable.novel_tts_chapter_list_item_selector));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }

    public void setCallback(ChapterItemClickListener callback) {
        this.callback = callback;
    }

    public void setAscending(boolean state) {
        this.ascending = state;
    }

    public void setShowFreeTag(boolean state) {
        this.showFreeTag = state;
    }

    public void setShowLimitTag(boolean state) {
        this.showLimitTag = state;
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView statusView;
        public CatalogItemLottieView animView;
    }
}
