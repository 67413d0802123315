/*
 * Hosts the text-to-speech chapter catalog: it inflates the chapter menu layout into itself, binds
 * a CatalogChapterAdapter to the list and switches between loading, error and loaded states
 * through messageHandler. loadChapters pulls the catalog from ReaderState and posts the loaded
 * message. The handler then calls setChapterIndex, which hands the chapters to the adapter, marks
 * the current chapter and posts a CatalogScrollRunnable. Tapping a row goes through
 * itemClickListener, which asks VoiceController to start speech at that row. The ascending flag is
 * shared by the order label and the mapping from chapter index to list row.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import tts.TtsClickTracker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import text.StringUtils;

import java.util.List;

import app.rewardvideo.NovelStatUtils;

import novel.util.NovelUtil;

import app.reader.overlay.ClickFilter;

import app.runtime.NightModeHelper;

import novel.voice.StartChapterRunnable;
import novel.voice.VoiceController;
import novel.voice.ReaderState;

import catalog.listeners.CatalogScrollRunnable;
import catalog.listeners.CatalogSortClickListener;
import catalog.listeners.ChapterItemClickListener;

public class CatalogView extends LinearLayout {
    /**
     * Message codes for messageHandler: 0 shows the loaded list with the chapter-count header, 1
     * shows only the loading view and 2 shows only the error view; in this class only loadChapters
     * sends one, and it sends 0.
     */
    private static final int MSG_CATALOG_DATA_LENGTH_0 = 0;
    private static final int MSG_CATALOG_FETCH_DATA = 1;
    private static final int MSG_CATALOG_DATA_ERROR = 2;

    /**
     * setAscending only stores this flag; the order label is picked from it once at build time,
     * and the list row mapping reads it each time setChapterIndex runs.
     */
    public boolean ascending = true;
    public View.OnClickListener clickListener;
    public TextView chapterTitleView;
    public ViewGroup titleContainer;
    public ImageView leftOrderImage;
    public TextView orderView;
    public ListView chapterList;
    public LinearLayout emptyView;
    public TextView emptyTextView;
    public ViewGroup listGroup;
    public View errorView;
    public View loadingView;
    /**
     * Raw list taken from ReaderState.getCatalogs in loadChapters and handed to the adapter in
     * setChapterIndex.
     */
    public List chapters; // 章节列表
    public CatalogChapterAdapter adapter = null;// 章节列表adapter

    public String orderLabel;
    public String orderTipLabel;

    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, and the layout is built right away in init, so the view
     * fields are looked up before construction returns.
     */
    public CatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    /**
     * Field initializers such as itemClickListener run after super() and before this constructor
     * body calls init, so setCallback below gets a non-null listener.
     */
    private void getChapterContentView() {
        orderLabel = getResources().getString(
                R.string.bdreader_interface_pager_tab_order);
        orderTipLabel = getResources().getString(
                R.string.bdreader_interface_pager_tab_order_tip);
        boolean isNightMode = NightModeHelper.isReady();
        View mChaptersView = inflateContentView(isNightMode, this);
        // The stub is null-checked because a ViewStub is removed from the tree once inflated.
        ViewStub mStub = (ViewStub) mChaptersView.findViewById(R.id.title_stub);
        if (mStub != null) {
            mStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            mStub.inflate();
        }
        titleContainer = (ViewGroup) mChaptersView.findViewById(R.id.title_container);

        chapterTitleView = (TextView) mChaptersView.findViewById(R.id.chapter_title);
        chapterTitleView.setTextColor(NovelUtil.getThemeColor(R.color.GC4));

        leftOrderImage = (ImageView) mChaptersView.findViewById(R.id.left_order_img);
        leftOrderImage.setImageDrawable(NovelUtil
                .getDrawableForTheme(R.drawable.novel_chapter_sort_n));

        orderView = (TextView) mChaptersView.findViewById(R.id.order);
        // Ascending order shows the tip label and descending order shows the plain order label.
        orderView.setText(ascending ? orderTipLabel : orderLabel);
        orderView.setOnClickListener(new CatalogSortClickListener(this));

        listGroup = (ViewGroup) mChaptersView.findViewById(R.id.listview_group);
        emptyView = (LinearLayout) mChaptersView
                .findViewById(R.id.chapter_empty);
        emptyTextView = (TextView) mChaptersView
                .findViewById(R.id.chapter_empty_text);
        // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
        // so the bounds are fixed to a 69dp square first.
        Drawable emptyDrawable = NovelUtil.getDrawableForTheme(R.drawable.novel_chapter_empty);
        emptyDrawable.setBounds(0, 0,
                getResources().getDimensionPixelOffset(
                        R.dimen.novel_dimens_69dp),
                getResources().getDimensionPixelOffset(
                        R.dimen.novel_dimens_69dp));

        emptyTextView.setCompoundDrawablePadding(getResources()
                .getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        emptyTextView.setCompoundDrawables(null, emptyDrawable, null, null);
        LayoutParams catalogLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout catalogContainer = (LinearLayout) mChaptersView.findViewById(R.id.chapter_list_container);
        catalogContainer.setLayoutParams(catalogLayoutParams);

        errorView = mChaptersView.findViewById(R.id.chapter_error);
        errorView.setClickable(true);
        loadingView = mChaptersView.findViewById(R.id.loading);
        chapterList = (ListView) mChaptersView.findViewById(R.id.chapterList);
        if (chapterList != null) {
            chapterList.setBackgroundColor(0);
            if (emptyView != null) {
                // With an empty view set, the ListView shows emptyView on its own whenever the
                // adapter reports no items.
                chapterList.setEmptyView(emptyView);
            }
        }
        // An existing adapter is kept, but its callback and its binding to the list are applied on
        // every call.
        if (adapter == null) {
            adapter = new CatalogChapterAdapter(getContext()); // 初始化adapter
        }
        adapter.setCallback(itemClickListener);
        chapterList.setAdapter(adapter);
        chapterList.postInvalidate();
    }

    /**
     * Uses the inflater from ClickFilter for the night-mode state and falls back to the context's
     * default inflater when it returns null. With attachToRoot true, inflate returns rootView
     * itself, so callers search the whole tree of rootView.
     */
    public final View inflateContentView(boolean isNightMode, ViewGroup rootView) {
        LayoutInflater mInflate = ClickFilter.getInflater(getContext(),
                isNightMode);
        if (mInflate == null) {
            mInflate = LayoutInflater.from(getContext());
        }
        View mChaptersView = mInflate.inflate(R.layout.novel_detail_chapter_menu, rootView, true);
        return mChaptersView;
    }

    // 初始化目录
    public final void init() {
        // The theme background is set before the content is inflated, and the free tag is turned
        // off only once the adapter exists.
        setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        getChapterContentView();
        if (adapter != null) {
            adapter.setShowFreeTag(false);
        }
    }

    public final ChapterItemClickListener itemClickListener = new ChapterItemClickListener() {
        @Override
        public void onItemClick(View v, int position) { // position不是绝对章节位置
            VoiceController controller = VoiceController.getInstance();
            boolean checkNetwork = controller.checkNetwork(position);
            if (checkNetwork) {
                controller.refreshVoice();
                // The runnable is handed to NovelStatUtils.executeNamedTask rather than run inline
                // in the click.
                NovelStatUtils.executeNamedTask(new StartChapterRunnable(controller, position),
                        "START_SPEECH_CHAPTER_INDEX", 3);
            }
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            TtsClickTracker.getInstance().clickCatalogItem();
        }
    };
    /**
     * A Handler built with no Looper binds to the Looper of the thread that constructs this view,
     * so all these visibility changes run on that thread.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CATALOG_DATA_LENGTH_0:
                    loadingView.setVisibility(View.GONE);
                    listGroup.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    // Refreshes the adapter and queues the scroll before the header text is
                    // written.
                    setChapterIndex(true);
                    // The count falls back to 0 when chapters is null, so the header still
                    // renders, for example showing 0 before any catalog is loaded.
                    int size = 0;
                    if (chapters != null) {
                        size = chapters.size();
                    }
                    chapterTitleView.setText(getContext().getString(
                            R.string.bdreader_interface_pager_chapter_size,
                            StringUtils.concat(size, "")));
                    break;
                case MSG_CATALOG_FETCH_DATA: // 加载数据
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    listGroup.setVisibility(View.GONE);
                    titleContainer.setVisibility(View.GONE);
                    break;
                case MSG_CATALOG_DATA_ERROR:// 数据加载异常
                    loadingView.setVisibility(View.GONE);
                    listGroup.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set true, all chapters should be listed in ascending order.
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean isAscending() {
        return ascending;
    }

    public String getOrderLabel() {
        return orderLabel;
    }

    public String getOrderTipLabel() {
        return orderTipLabel;
    }

    public TextView getOrderView() {
        return orderView;
    }

    /**
     * Maps the reader's chapter index to a list row and keeps up to three rows above it.
     * Ascending, index 2 gives position 2 and listIndex 2. Descending with 100 rows, index 10
     * gives position 100 - 10 - 1 = 89 and listIndex 86. A negative index is clamped to 0.
     */
    private void setChapterIndex(boolean needScroll) {
        ReaderState state = ReaderState.getInstance();
        int index = state.getChapterIndex();
        if (index < 0) {
            index = 0;
        }
        int position = index;
        if (!ascending) {
            // In descending order the row is mirrored from the end using the adapter's current
            // count, read before setChapters below.
            position = adapter.getCount() - index - 1;
        }
        int listIndex = 0;
        int visible_offest = 3;
        if (position > visible_offest) {
            listIndex = position - visible_offest;
        } else {
            listIndex = position;
        }
        // The selection uses the unmirrored chapter index, while the scroll target uses the
        // mirrored row.
        adapter.setSelectedIndex(index);
        adapter.setChapters(chapters);
        adapter.setShowLimitTag(true);
        adapter.notifyDataSetChanged();
        // Posting waits until the list has handled notifyDataSetChanged; when needScroll is false
        // the target is row 0.
        chapterList.post(new CatalogScrollRunnable(this,
                needScroll ? listIndex : 0));
    }

    public void loadChapters() {
        // Going through messageHandler queues the view updates on the handler's thread instead of
        // touching the views here.
        ReaderState state = ReaderState.getInstance();
        chapters = state.getCatalogs();
        // The loaded-state message is only sent while PayDownloadCoreStoryActivity.showing is
        // false; chapters is updated either way.
        if (!PayDownloadCoreStoryActivity.showing) {
            Message message = Message.obtain();
            message.what = MSG_CATALOG_DATA_LENGTH_0;
            if (messageHandler != null) {
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Keeps a copy so taps on catalog rows can forward to the same listener that was set on
        // the whole view.
        clickListener = l;
        super.setOnClickListener(l);
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public ListView getChapterList() {
        return chapterList;
    }

    public CatalogChapterAdapter getAdapter() {
        return adapter;
    }

    public ViewGroup getTitleContainer() {
        return titleContainer;
    }

    public ViewGroup getListGroup() {
        return listGroup;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public List getChapters() {
        return chapters;
    }

    public TextView getChapterTitleView() {
        return chapterTitleView;
    }

    public ImageView getLeftOrderImage() {
        return leftOrderImage;
    }

    /**
     * Static entry point that lets other classes trigger the private setChapterIndex on a given
     * view.
     */
    public static void updateChapterIndex(CatalogView view, boolean needScroll) {
        view.setChapterIndex(needScroll);
    }
}
