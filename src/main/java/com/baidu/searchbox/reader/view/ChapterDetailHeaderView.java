/*
 * Builds the header panel of the chapter detail view, showing the open book's title, author,
 * chapter count, time since last update and a cover poster. Book data comes from the
 * ReaderController in ActivityHolder.instance. Its book yields a ReadProgress, and the
 * ReadProgress json string is parsed for the cover URL, author and update time. The constructor
 * inflates the layout, binds views, installs the close and jump listeners, then fills the content.
 * Local TXT books get a bundled cover and fixed author text and have their update lines hidden,
 * and updateTheme recolours the panel for day or night.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.example.novelaarmerge.R;

import store.LastPageStore;

import app.reader2.ActivityHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.novel.reader.ChapterDetailHeaderCloseListener;
import app.novel.reader.ChapterDetailJumpClickListener;
import app.novel.reader.ReaderHelper;

import novel.util.NovelUtil;

import app.cache.BookDirectory2;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;

import reader.controller.ReaderController;
import app.reader.model.BookRef;

public class ChapterDetailHeaderView extends RelativeLayout {
    public ImageView closeButton;
    public ReaderPagerTabBar.OnCloseListener closeListener;
    public View coverView;
    public FrameLayout posterContainer;
    public TextView titleView;
    public TextView authorView;
    public TextView updateChapterView;
    public TextView updateTimeView;

    public ChapterDetailHeaderView(Context context) {
        this(context, null, 0);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Colour 0 is fully transparent, so whatever lies behind the header shows through.
        setBackgroundColor(0);
        LayoutInflater.from(context).inflate(R.layout.novel_chapter_detail_header, this, true);
        initViews();
        this.closeButton.setOnClickListener(new ChapterDetailHeaderCloseListener(this));
        setOnClickListener(new ChapterDetailJumpClickListener(this));
        // Must follow initViews, because it writes into the views bound there.
        updateContent();
    }

    /**
     * These static accessors expose the close listener, the local-TXT check and the private
     * getBookInfo to code outside this class.
     */
    public static ReaderPagerTabBar.OnCloseListener getCloseListener(ChapterDetailHeaderView view) {
        return view.closeListener;
    }

    public static boolean isLocalTxtBook(ChapterDetailHeaderView view) {
        return view.isLocalTxt();
    }

    public static ReadProgress loadBookInfo(ChapterDetailHeaderView view) {
        return view.getBookInfo();
    }

    public void setCloseListener(ReaderPagerTabBar.OnCloseListener onCloseListener) {
        // A null argument keeps whatever listener was set before.
        if (onCloseListener != null) {
            this.closeListener = onCloseListener;
        }
    }

    public final void initViews() {
        this.posterContainer = (FrameLayout) findViewById(R.id.novel_chapter_detail_riv_poster);
        this.titleView = (TextView) findViewById(R.id.novel_chapter_detail_tv_title);
        this.authorView = (TextView) findViewById(R.id.novel_chapter_detail_tv_author);
        this.updateChapterView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_chapter);
        this.updateTimeView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_time);
        this.closeButton = (ImageView) findViewById(R.id.novel_detail_iv_close);
        this.coverView = findViewById(R.id.novel_chapter_detail_view_cover);
        // Starts GONE. It is shown only for a local TXT book under the dark profile.
        this.coverView.setVisibility(View.GONE);
        Drawable drawable = null;
        // Local TXT books get no skip icon beside the title; other books show it at the title's
        // right end.
        if (isLocalTxt()) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.coverView.setVisibility(isDarkTheme() ? 0 : 8);
        } else {
            drawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }
        this.titleView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
    }

    public final boolean isLocalTxt() {
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        // Returns false when no controller or no book is open, so that state is handled like a
        // non-TXT book.
        return readerController != null && readerController.book != null && readerController.book.getReadType() == BookRef.LOCAL_TXT;
    }

    public final boolean isDarkTheme() {
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        if (readerController != null) {
            // Only the profile named defaultDark counts as dark, and with no controller the result
            // is false.
            return readerController.getCurrentProfileName().equals("defaultDark");
        }
        return false;
    }

    public void updateContent() {
        ReadProgress bookInfo = getBookInfo();
        this.titleView.setText(bookInfo.displayName);
        this.authorView.setText(getAuthor(bookInfo));
        // The count from getChapterSize is inserted into a fixed text template.
        this.updateChapterView.setText(String.format("连载至%s章", new Object[]{getChapterSize()}));
        long lastUpdateTime = getLastUpdateTime(bookInfo);
        String updateTimeText = "";
        // A value of 0 means the time was absent or could not be parsed, and the update line is
        // left empty.
        if (lastUpdateTime == 0) {
            updateTimeText = "";
        } else {
            // The stored time is in seconds, so it is scaled to milliseconds before being
            // subtracted from now. A time in the future gives a negative span, which
            // formatUpdateTime turns into empty text.
            updateTimeText = formatUpdateTime(getContext(), System.currentTimeMillis() - (lastUpdateTime * 1000));
        }
        // The prefix template is added only when there is text, so an unknown time shows nothing
        // at all.
        if (!TextUtils.isEmpty(updateTimeText)) {
            updateTimeText = String.format("更新于%s", new Object[]{updateTimeText});
        }
        this.updateTimeView.setText(updateTimeText);
        View view = null;
        LastPageStore launcher = ReaderManager.getInstance(getContext()).launcher;
        // Without a launcher, no poster is added and the local-TXT overrides below are skipped.
        // Such a book then keeps the author and update lines set above.
        if (launcher != null) {
            view = launcher.createView("GET_ROUND_IMAGE_VIEW", getCoverUrl(bookInfo));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isLocalTxt()) {
                Drawable drawable = getResources().getDrawable(R.drawable.bdreader_txt_cover);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(drawable);
                this.authorView.setText(R.string.bdreader_txt_author);
                this.updateChapterView.setVisibility(View.GONE);
                this.updateTimeView.setVisibility(View.GONE);
                this.coverView.setVisibility(isDarkTheme() ? 0 : 8);
                // The launcher's round image view is discarded in favour of the bundled TXT cover.
                view = imageView;
            }
            if (view != null) {
                this.posterContainer.addView(view, layoutParams);
            }
        }
    }

    private ReadProgress getBookInfo() {
        ReadProgress readProgress = new ReadProgress();
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        // Returns a new ReadProgress when nothing is open. The json getters below catch any parse
        // failure and return null or 0.
        return (readerController == null || readerController.book == null) ? readProgress : readerController.book.createBookInfo();
    }

    public void updateTheme(boolean dayTheme) {
        int themeColor = NovelUtil.getThemeColor(R.color.GC1);
        int themeColor2 = NovelUtil.getThemeColor(R.color.GC4);
        this.titleView.setTextColor(themeColor);
        this.authorView.setTextColor(themeColor2);
        this.updateChapterView.setTextColor(themeColor2);
        this.updateTimeView.setTextColor(themeColor2);
        // dayTheme chooses only the close icon; text colours are taken from the current theme
        // through NovelUtil.
        if (dayTheme) {
            this.closeButton.setImageResource(R.drawable.bdreader_chapter_menu_close_day);
        } else {
            this.closeButton.setImageResource(R.drawable.bdreader_chapter_menu_close_night);
        }
        Drawable drawable = null;
        if (isLocalTxt()) {
            View view = this.coverView;
            view.setVisibility(isDarkTheme() ? 0 : 8);
        } else {
            drawable = ReaderHelper.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }
        this.titleView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
    }

    public String getCoverUrl(ReadProgress readProgress) {
        if (readProgress == null) {
            return null;
        }
        String json = readProgress.json;
        try {
            // getString throws when the key is missing, so a book without a cover URL yields null
            // here.
            return new JSONObject(json).getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAuthor(ReadProgress readProgress) {
        if (readProgress == null) {
            return null;
        }
        String json = readProgress.json;
        try {
            return new JSONObject(json).getString("author");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads last_update_time as a long, which updateContent treats as seconds; any failure gives
     * 0.
     */
    public long getLastUpdateTime(ReadProgress readProgress) {
        if (readProgress == null) {
            return 0;
        }
        String json = readProgress.json;
        try {
            return new JSONObject(json).getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getChapterSize() {
        int chapterCount = 0;
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        if (readerController != null) {
            BookDirectory2 chapterList = readerController.getChapterList();
            int size = chapterList != null ? chapterList.chapters.size() : 0;
            // Local TXT books always report 0 chapters, and a missing chapter list also gives 0.
            if (readerController.book == null || readerController.book.getReadType() != BookRef.LOCAL_TXT) {
                chapterCount = size;
            }
        }
        return String.valueOf(chapterCount);
    }

    public String formatUpdateTime(Context context, long elapsedMillis) {
        // A zero or negative span gives empty text.
        if (elapsedMillis <= 0) {
            return "";
        }
        // The "#" pattern prints whole numbers, and the divisions are already integer: 150000 ms
        // gives 2 followed by the minute text.
        NumberFormat decimalFormat = new DecimalFormat("#");
        if (elapsedMillis < 60000) {
            return context.getString(R.string.bdreader_update_now);
        } else if (elapsedMillis >= 60000 && elapsedMillis < 3600000) {
            return decimalFormat.format(elapsedMillis / 60000) + context.getString(R.string.bdreader_update_minute);
        } else if (elapsedMillis >= 3600000 && elapsedMillis < 86400000) {
            return decimalFormat.format(elapsedMillis / 3600000) + context.getString(R.string.bdreader_update_hour);
        } else if (elapsedMillis < 86400000 || elapsedMillis >= 2592000000L) {
            return context.getString(R.string.bdreader_update_month);
        } else {
            // Handles spans from 1 to 29 days: 259200000 ms gives 3 followed by the day text.
            return decimalFormat.format(elapsedMillis / 86400000) + context.getString(R.string.bdreader_update_day);
        }
    }

}
