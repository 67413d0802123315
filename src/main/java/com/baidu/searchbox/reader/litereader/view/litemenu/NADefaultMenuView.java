package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BMenuView;

import java.util.List;

import app.novel.reader.ReaderHelper;

/**
 * The lite reader's menu: a chapter progress bar at the bottom of the page; moving it jumps to the
 * chapter.
 */
public class NADefaultMenuView extends BMenuView {
    public interface MenuActionListener {
    }

    public interface MenuStateListener {
    }

    public interface ChapterListListener {
        void onChapterListLoaded(List data);
    }

    public interface PageSelectListener {
        void onPageSelected(int pageIndex);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public interface MenuItemsListener {
        void onMenuItemsSelected(List list);
    }

    private ProgressListener progressListener;
    private int chapterCount;
    private int chapterIndex;

    public NADefaultMenuView(Context context) {
        super(context);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** The number of chapters and the one read, for the progress bar. */
    public void setProgress(int chapterCount, int chapterIndex) {
        this.chapterCount = chapterCount;
        this.chapterIndex = chapterIndex;
    }

    public boolean isVoicePlaying() {
        return ReaderHelper.isVoicePlaying();
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(Math.max(chapterCount - 1, 0));
        bar.setProgress(chapterIndex);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(seekBar.getProgress());
                }
            }
        });
        return bar;
    }
}
