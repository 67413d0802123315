/*
 * Builds and drives the reader's "more" menu, which holds bookmark, barrage, comment and detail
 * entries. initView asks the launcher from ReaderManager to create the menu view, finds the four
 * entries by position inside it, sets their visibility for the current book and wires their click
 * handlers. The update and color methods later restyle those same views, so they need initView to
 * have found them first. Bookmark toggling is handled inline, while the other entries delegate to
 * listener classes that receive this instance. Badge and dismiss updates go back to the launcher
 * as notifications.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import store.LastPageStore;

import app.reader2.ActivityHolder;

import app.novel.reader.BookmarkTask;
import app.novel.reader.BarrageClickListener;
import app.novel.reader.DetailClickListener;
import app.novel.reader.ReaderMenuCallback;
import app.novel.reader.MarkMoreClickListener;
import app.novel.reader.ReaderHelper;

import ads.InlineAd;

import app.reading.progress.ReaderManager;
import app.reading.progress.ReadProgress;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;

import org.geometerplus.fbreader.book.Book;

import app.reader.render.ReaderAction;

import dc.ReaderContext;

import reader.controller.ReaderController;
import app.reader.model.BookRef;

import callbacks.event.EventCallback;

import novel.util.NovelUtil;

import stats.StatHelper;

public class ReaderMarkMoreView {
  public View anchorView;
  public TextView bookmarkView;
  public TextView commentView;
  public TextView barrageView;
  public TextView detailView;
  public ReaderMenuCallback moreMenuCallback;
  public ViewGroup menuContainer;
  public View moreMenuRoot;
  public LastPageStore readerApi;
  public Context context;
  /**
   * Read by bindCommentClick when initView runs, so it must be set before initView to reach the
   * comment listener.
   */
  public String pageKey;
  public MainMenuView mainMenu;
  /**
   * Limits the barrage exposure statistic to one report per instance.
   */
  public boolean barrageReported;

  public ReaderMarkMoreView(Context context) {
    this.context = context;
  }

  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  public void setMainMenu(MainMenuView mainMenu) {
    this.mainMenu = mainMenu;
  }

  public void initView() {
    final LastPageStore readerLauncher =
        ReaderManager.getInstance(context).launcher;
    // Without a launcher nothing is created or bound, and every view field stays null.
    if (readerLauncher == null) {
      return;
    }
    moreMenuRoot = readerLauncher.createView("GET_MORE_MENU_VIEW", anchorView);
    // The launcher returns the container through the root's tag; the positional lookups below need
    // that tag to be a ViewGroup.
    if (moreMenuRoot.getTag() instanceof ViewGroup) {
      menuContainer = (ViewGroup) moreMenuRoot.getTag();
    }
    readerApi = ReaderManager.getInstance(context).launcher;
    // The container's first child holds the entries in order: bookmark, barrage, a group whose
    // first child is the comment entry, and detail.
    bookmarkView = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(0);
    barrageView = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(1);
    commentView = (TextView) ((ViewGroup) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(2)).getChildAt(0);
    detailView = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(3);

    ReaderController fr = (ReaderController) ActivityHolder.instance;
    if (fr != null) {
      Book book = fr.book;
      // Local txt books hide comment, detail and barrage; other books show barrage only when the
      // reader is interactive.
      if (book != null && book.getReadType() == BookRef.LOCAL_TXT) {
        commentView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        barrageView.setVisibility(View.GONE);
      } else {
        commentView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.VISIBLE);
        if (ReaderHelper.isReaderInteractive()) {
          barrageView.setVisibility(View.VISIBLE);

          if (!barrageReported) {
            barrageReported = true;
            // Reports whether the user has barrage turned on at the moment the menu is first
            // shown.
            String action = "closebarrage";
            if (ReaderHelper.isDanmuUserOpen()) {
              action = "openbarrage";
            }
            StatHelper.reportNovelStat("novel", "show", "readpage", "barrage", action);
          }
        } else {
          barrageView.setVisibility(View.GONE);
        }
      }
    }
    // Whatever was chosen above, comment and detail end up GONE here, with detail taking comment's
    // left margin. The casts hold only while detail sits in a LinearLayout and comment sits in a
    // RelativeLayout.
    commentView.setVisibility(View.GONE);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailView.getLayoutParams();
    RelativeLayout.LayoutParams commentViewParams = (RelativeLayout.LayoutParams) commentView.getLayoutParams();
    layoutParams.leftMargin = commentViewParams.leftMargin;
    detailView.setLayoutParams(layoutParams);
    detailView.setVisibility(View.GONE);
    bindBookmarkClick();
    bindBarrageClick();
    bindCommentClick();
    bindDetailClick();
  }

  /**
   * Falls back to an empty ReadProgress when there is no reader or no open book.
   */
  public final ReadProgress getBookInfo() {
    ReadProgress bookInfo = new ReadProgress();
    ReaderController fr = (ReaderController) ActivityHolder.instance;
    if (fr != null) {
      Book book = fr.book;
      if (book != null) {
        bookInfo = book.createBookInfo();
      }
    }
    return bookInfo;
  }

  public void setPageKey(String pageKey) {
    this.pageKey = pageKey;
  }

  /** A click handler of the more menu's items, which knows the menu it belongs to. */
  public abstract class MoreMenuListener implements View.OnClickListener {
    /**
     * Gives listener subclasses access to the menu that owns them.
     */
    public final ReaderMarkMoreView moreView = ReaderMarkMoreView.this;
  }

  public void bindBookmarkClick() {
    if (bookmarkView != null) {
      bookmarkView.setOnClickListener(new MoreMenuListener() {
        @Override
        public void onClick(View v) {
          boolean isAdShow =
              InlineAd.getInstance().isModeShown();

          // Clicks are ignored while the inline ad mode is shown or when
          // ReaderHelper.isRecentlyShown(500L) reports true.
          if (!isAdShow && !ReaderHelper.isRecentlyShown(500L)) {
            ReaderController fbreader = (ReaderController) ActivityHolder.instance;
            if (fbreader != null) {
              String add;
              EventCallback eventListener = ReaderEventCenter.sInstance.eventCallback;
              // A false syncPosition result shows the bookmark as added, reports read start and
              // sends "0"; true restores the add icon and text, reports read stop and sends "1".
              if (!fbreader.syncPosition()) {
                mainMenu.getAlphaMode();
                Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkView.setText("已加书签");
                fbreader.reportReadStart();
                add = "0";
              } else {
                mainMenu.getAlphaMode();
                Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkView.setText("添加书签");
                fbreader.reportReadStop();
                add = "1";
              }
              // The BookmarkTask carries the event callback and flag and runs 500 ms later through
              // the clicked view; the page is refreshed right away.
              v.postDelayed(
                  new BookmarkTask(this, eventListener, add),
                  500L);
              fbreader.refreshPage();
            }
            // The toolbar statistic is sent for every click that passes the guard, even when there
            // is no reader.
            StatHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                "reader_setting", "add_bookmark");
          }
        }
      });
    }
  }

  public void bindCommentClick() {
    // The key is captured now, so later setPageKey calls do not reach this listener.
    String key = pageKey;
    if (commentView != null) {
      commentView.setOnClickListener(new MarkMoreClickListener(this, key));
    }
  }

  public void bindBarrageClick() {
    if (barrageView != null) {
      barrageView.setOnClickListener(new BarrageClickListener(this));
    }
  }

  public void bindDetailClick() {
    if (detailView != null) {
      detailView.setOnClickListener(new DetailClickListener(this));
    }
  }

  public void updateCommentBadge(String count) {
    final LastPageStore readerLauncher =
        ReaderHelper.getReaderMessenger();
    // Nothing happens before initView has found the comment entry, or while that entry is hidden.
    if (readerLauncher == null || commentView == null) {
      return;
    }
    if (commentView.getVisibility() != View.VISIBLE) {
      return;
    }
    try {
      // Example: "0" becomes the first-comment label, "1500" becomes "999+", and "42" is passed
      // through as is; a parse failure is printed and leaves the raw text.
      long i = ReaderHelper.parseLongOrDefault(count);
      if (i == 0) {
        count = "抢沙发";
      } else if (i >= 1000) {
        count = "999+";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The badge text reaches the launcher through the view's tag.
    commentView.setTag(count);
    readerLauncher.handleNotify("NOTIFY_SHOW_COMMENT_BADGE", commentView);
  }

  public final void dismissMoreMenu(boolean notifyToCloseMenu) {
    if (notifyToCloseMenu) {
      // When asked, first runs the reader's "menu_hide" action with no arguments, if that action
      // is registered.
      ReaderContext readerContext = (ReaderController) ActivityHolder.instance;
      if (readerContext != null) {
        Object[] args = new Object[0];
        ReaderAction action = (ReaderAction) readerContext.actions.get("menu_hide");
        if (action != null) {
          action.execute(args);
        }
      }
    }
    final LastPageStore readerLauncher =
        ReaderHelper.getReaderMessenger();
    // The dismiss notice needs both a messenger and a bound menu.
    if (readerLauncher == null || commentView == null) {
      return;
    }
    readerLauncher.handleNotify("NOTIFY_MENU_MORE_DISMISS",
        moreMenuRoot);
  }

  public void applyTextColors() {
    // Bookmark, detail and comment get the theme color and default icons; the barrage entry is
    // left to updateBarrageState.
    int color = NovelUtil.getThemeColor(R.color.GC1);

    bookmarkView.setTextColor(color);
    detailView.setTextColor(color);
    commentView.setTextColor(color);

    Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

    drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_comment_icon");
    commentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

    drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_detail");
    detailView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
  }

  public void updateBookmarkState() {
    int color = NovelUtil.getThemeColor(R.color.GC1);
    bookmarkView.setTextColor(color);
    final BMenuView.ThemeMode themeMode = mainMenu.getAlphaMode();
    final ReaderController fbReader = (ReaderController) ActivityHolder.instance;
    // Both theme branches apply the same rules. With the inline ad mode shown, the entry is
    // disabled with a placeholder icon and plain label. Otherwise it is enabled and, when a reader
    // exists, its icon and text follow syncPosition.
    if (themeMode == BMenuView.ThemeMode.Day) {
      if (InlineAd.getInstance().isModeShown()) {
        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add_null");
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        bookmarkView.setEnabled(false);
        bookmarkView.setText("书签");
      } else {
        bookmarkView.setEnabled(true);
        if (fbReader != null) {

          if (fbReader.syncPosition()) {
            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
            bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bookmarkView.setText("已加书签");
          } else {
            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
            bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bookmarkView.setText("添加书签");
          }
        }
      }
    } else {
      if (InlineAd.getInstance().isModeShown()) {
        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add_null");
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        bookmarkView.setEnabled(false);
        bookmarkView.setText("书签");
      } else {
        bookmarkView.setEnabled(true);
        if (fbReader != null) {
          if (fbReader.syncPosition()) {
            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
            bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bookmarkView.setText("已加书签");
          } else {
            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
            bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bookmarkView.setText("添加书签");
          }
        }
      }

    }
  }

  public void updateBarrageState() {
    int color = NovelUtil.getThemeColor(R.color.GC1);
    barrageView.setTextColor(color);
    // Icon and label follow the user's barrage setting.
    if (ReaderHelper.isDanmuUserOpen()) {
      Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_open");
      barrageView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
      barrageView.setText("已开弹幕");
    } else {
      Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_close");
      barrageView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
      barrageView.setText("开启弹幕");
    }
  }
}
