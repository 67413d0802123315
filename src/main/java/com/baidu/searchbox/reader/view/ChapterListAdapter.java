/*
 * Feeds the reader's chapter catalog list. Each row shows a chapter name, a state label (taken
 * down, free or limited-time free) and an offline label, colored with values the host supplies
 * through the setters. The chapter list arrives through setChapters and is shown either in stored
 * order or flipped, depending on reversed. getItem and getView map list positions to data indexes
 * the same way, and bindView works only on the data index. Every row shares one
 * ChapterClickListener, which forwards the data index to the menu callback and then reports
 * catalog statistics through the event callback captured at construction.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader2.ActivityHolder;

import app.cache.BookDirectory2;
import app.cache.ChapterData;

import app.novel.reader.ChapterListUpdateRunnable;
import app.novel.reader.ReaderHelper;

import store.LastPageStore;

import java.util.ArrayList;

import jb.CidUtils;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reading.progress.ReaderManager;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;

import reader.controller.ReaderController;
import app.reader.model.BookRef;

import callbacks.event.EventCallback;

public class ChapterListAdapter extends BaseAdapter {
  public Context context;
  public LayoutInflater inflater;
  /**
   * Raw list whose elements are cast to ChapterData; null means nothing is loaded and getCount
   * returns 0.
   */
  public ArrayList chapters;
  public boolean isLocalTxt = false;
  /**
   * Data index of the chapter being read: bindView highlights it, a click compares against it to
   * decide whether a switch event is sent, and a negative value empties the list.
   */
  public int currentIndex;
  public int itemBackground;
  public int normalTextColor;
  public int currentTextColor;
  public int freeTextColor;
  public int offlineTextColor;
  public int lockedTextColor;
  public BMenuView.MenuCallback listener;
  public final ChapterClickListener readerMenuCallback = new ChapterClickListener();
  /**
   * When true, list position equals data index; when false, position p maps to size - p - 1.
   */
  public boolean reversed = true;
  /**
   * False when the book's free flag is "0"; only then is the plain free-chapter label shown for
   * individual chapters.
   */
  public boolean chapterFreeEnabled = true;
  public EventCallback eventListener;

  /**
   * Reads the reader activity once; without it the defaults stay in place: not local txt, free
   * labels off, current index 0.
   */
  public ChapterListAdapter(Context context) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    ReaderController fbReader = (ReaderController) ActivityHolder.instance;
    if (fbReader != null) {
      Book book = fbReader.book;
      if (book != null) {
        chapterFreeEnabled =
            !(TextUtils.equals("0", book.getFree()));
      }
      if (book != null && book.getReadType() == BookRef.LOCAL_TXT) {
        isLocalTxt = true;
      } else {
        isLocalTxt = false;
      }
      currentIndex = fbReader.getCurrentPage();
    }
    this.eventListener = ReaderEventCenter.sInstance.eventCallback;
  }

  public void setListener(BMenuView.MenuCallback listener) {
    this.listener = listener;
  }

  /**
   * Posts a ChapterListUpdateRunnable carrying the directory to the UI thread; does nothing when
   * no reader activity is available.
   */
  public void refreshOnUiThread(BookDirectory2 directory) {
    final Activity activity = ReaderHelper.getFbReader();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new ChapterListUpdateRunnable(this, directory));
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  @Override
  public int getCount() {
    // A negative current index hides every row, even when chapters are loaded.
    if (chapters == null || currentIndex < 0) {
      return 0;
    }
    return chapters.size();
  }

  @Override
  public Object getItem(int position) {
    int index = position;
    // Example with 10 chapters and reversed false: position 0 reads chapter 9, and position 9
    // reads chapter 0.
    if (!reversed) {
      index = chapters.size() - position - 1;
    }
    return getChapterName(index);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public final String getChapterName(int position) {
    // Returns an empty string for a null list, an out-of-range index, a null entry or an empty
    // name, so callers never get null.
    if (chapters == null || position < 0 || position >= chapters.size()) {
      return "";
    }
    ChapterData chapterData = (ChapterData) chapters.get(position);
    if (chapterData != null && !TextUtils.isEmpty(chapterData.chapterName)) {
      return chapterData.chapterName;
    }
    return "";
  }

  public final boolean isChapterFree(int position) {
    // A chapter counts as free unless its version is exactly "0"; out-of-range indexes and null
    // entries count as free.
    if (chapters == null || position < 0 || position >= chapters.size()) {
      return true;
    }
    final ChapterData chapter = (ChapterData) chapters.get(position);
    final CharSequence v = chapter == null ? null : chapter.version;
    return !TextUtils.equals("0", v);
  }

  /** 章节已下架 */
  public final boolean isChapterLocked(int position) {
    // Out-of-range indexes and null entries are never locked; otherwise a startIndex of 2 or 3
    // marks the chapter.
    if (chapters == null || position < 0 || position >= chapters.size()) {
      return false;
    }
    final ChapterData chapter = (ChapterData) chapters.get(position);
    return chapter != null && (chapter.startIndex == 2 || chapter.startIndex == 3);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // New rows get a holder cached in the view tag and recycled rows reuse it, so bindView can
    // rely on getTag returning a ChapterViewHolder.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.bdreader_chapter_list_item, parent, false);
      ChapterViewHolder holder = new ChapterViewHolder();
      holder.nameView = convertView.findViewById(R.id.chapter_name);
      holder.freeView = convertView.findViewById(R.id.chapter_free);
      holder.offlineView = convertView.findViewById(R.id.chapter_offline);
      // The offline label starts hidden; bindView only sets its text and color and turns it
      // INVISIBLE for local txt books.
      holder.offlineView.setVisibility(View.GONE);
      convertView.setTag(holder);
    }
    convertView.setBackgroundResource(itemBackground);
    int index = position;
    if (!reversed) {
      index = chapters.size() - position - 1;
    }
    bindView(index, convertView);
    return convertView;
  }

  public final void bindView(int index, View view) {
    ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
    String chapterName = getChapterName(index);
    String content = CidUtils.ellipsize(chapterName, 16, 35);
    holder.nameView.setText(content);
    // The current chapter's color takes precedence over the locked color.
    if (index == currentIndex) {
      holder.nameView.setTextColor(currentTextColor);
    } else if (isChapterLocked(index)) {
      // 下架章节颜色
      holder.nameView.setTextColor(lockedTextColor);
    } else {
      holder.nameView.setTextColor(normalTextColor);
    }
    holder.offlineView.setTextColor(offlineTextColor);

    // A locked chapter shows only the taken-down label and skips the free and limited-free checks.
    if (isChapterLocked(index)) {
      holder.freeView.setTextColor(lockedTextColor);
      holder.freeView.setVisibility(View.VISIBLE);
      holder.freeView.setText("已下架");
    } else {
      holder.freeView.setTextColor(freeTextColor);
      // The free label appears only when the book is not free as a whole and this chapter's
      // version is not "0".
      if (!chapterFreeEnabled && isChapterFree(index)) {
        holder.freeView.setVisibility(View.VISIBLE);
        holder.freeView.setText(R.string.bdreader_chapter_free);
      } else {
        holder.freeView.setVisibility(View.GONE);
      }
      // Local txt files hide both labels with INVISIBLE, which keeps their space in the row.
      if (isLocalTxt) {
        holder.freeView.setVisibility(View.INVISIBLE);
        holder.offlineView.setVisibility(View.INVISIBLE);
      } else {
        // 如果当前处于限时免费则更改相关提示
        ReaderController f = (ReaderController) ActivityHolder.instance;
        if (f != null) {
          Book book = f.book;
          LastPageStore reader = ReaderManager.getInstance(context).launcher;
          // During a limited-free period this overrides the choice above: the label is always
          // shown, with the limited-free text for chapters that are not free and the free text
          // otherwise.
          if (book != null && reader != null && reader.isLimitedFree()) {
            holder.freeView.setVisibility(View.VISIBLE);
            if (!isChapterFree(index)) {
              holder.freeView.setText(R.string.bdreader_book_limit_free);
            } else {
              holder.freeView.setText(R.string.bdreader_chapter_free);
            }
          }
        }
      }
    }

    boolean isOffLine = false;
    if (chapters != null && index >= 0 && index < chapters.size()) {
      ChapterData chapterData = (ChapterData) chapters.get(index);
      if (chapterData != null && !TextUtils.isEmpty(chapterData.chapterId)) {
        // The id must split on '|' into exactly two parts, e.g. "a|b" gives ("a", "b"); any other
        // shape leaves the chapter marked not offline.
        String[] valuesId = chapterData.chapterId.split("\\|");
        if (valuesId.length == 2) {
          LastPageStore reader = ReaderManager.getInstance(context).launcher;
          if (reader != null) isOffLine = reader.isChapterOffline(valuesId[0], valuesId[1]);
        }
      }
    }
    if (isOffLine) {
      holder.offlineView.setText(R.string.bdreader_chapter_offline);
    } else {
      holder.offlineView.setText(R.string.bdreader_chapter_unoffline);
    }
    // The data index, not the list position, is stored, so the click listener reports the chapter
    // that was actually bound.
    view.setTag(R.id.menu_chapter_index, index);
    view.setOnClickListener(readerMenuCallback);
  }

  public static class ChapterViewHolder {
    public TextView nameView;
    public TextView freeView;
    public TextView offlineView;
  }

  public class ChapterClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // Reads the data index that bindView stored in the tag.
      int index = (Integer) v.getTag(R.id.menu_chapter_index);
      ReaderController fr = (ReaderController) ActivityHolder.instance;
      try {
        // setListener must have been called before any row is clicked. When the callback throws
        // CachedCharStorageException, the book is reopened with a null argument and the statistics
        // below are still sent.
        listener.onMenuItemSelected(index);
      } catch (CachedCharStorageException e) {
        if (fr != null) {
          fr.openBook(null);
        }
      }
      if (fr != null) {
        Book book = fr.book;
        if (book != null) {
          // Compared with the current index before anything here updates it, so clicking the
          // current chapter sends only the catalog click event.
          boolean switchChapter = index != currentIndex;
          // 阅读类型序号 0 与 1 上报时互换
          switch (book.getReadType().ordinal()) {
            case 0:
              fireEvent(
                  ChapterListAdapter.this,
                  StatisticEvent.EVENT_CLICK_CATALOG_ITEM,
                  new String[] {String.valueOf(1)});
              if (switchChapter) {
                fireEvent(
                    ChapterListAdapter.this,
                    StatisticEvent.EVENT_SWITCH_CHAPTER,
                    new String[] {String.valueOf(1)});
              }
              break;
            case 1:
              fireEvent(
                  ChapterListAdapter.this,
                  StatisticEvent.EVENT_CLICK_CATALOG_ITEM,
                  new String[] {String.valueOf(0)});
              if (switchChapter) {
                fireEvent(
                    ChapterListAdapter.this,
                    StatisticEvent.EVENT_SWITCH_CHAPTER,
                    new String[] {String.valueOf(0)});
              }
              break;
            case 2:
              fireEvent(
                  ChapterListAdapter.this,
                  StatisticEvent.EVENT_CLICK_CATALOG_ITEM,
                  new String[] {String.valueOf(2)});
              if (switchChapter) {
                fireEvent(
                    ChapterListAdapter.this,
                    StatisticEvent.EVENT_SWITCH_CHAPTER,
                    new String[] {String.valueOf(2)});
              }
              break;
            case 3:
              fireEvent(
                  ChapterListAdapter.this,
                  StatisticEvent.EVENT_CLICK_CATALOG_ITEM,
                  new String[] {String.valueOf(3)});
              if (switchChapter) {
                fireEvent(
                    ChapterListAdapter.this,
                    StatisticEvent.EVENT_SWITCH_CHAPTER,
                    new String[] {String.valueOf(3)});
              }
              break;
            case 4:
              fireEvent(
                  ChapterListAdapter.this,
                  StatisticEvent.EVENT_CLICK_CATALOG_ITEM,
                  new String[] {String.valueOf(4)});
              if (switchChapter) {
                fireEvent(
                    ChapterListAdapter.this,
                    StatisticEvent.EVENT_SWITCH_CHAPTER,
                    new String[] {String.valueOf(4)});
              }
              break;
          }
        }
      }
    }
  }

  public void setItemBackground(int resId) {
    this.itemBackground = resId;
  }

  public void setCurrentIndex(int index) {
    this.currentIndex = index;
  }

  public void setNormalTextColor(int color) {
    this.normalTextColor = color;
  }

  public void setCurrentTextColor(int color) {
    this.currentTextColor = color;
  }

  public void setFreeTextColor(int color) {
    this.freeTextColor = color;
  }

  public void setOfflineTextColor(int color) {
    this.offlineTextColor = color;
  }

  public void setLockedTextColor(int color) {
    this.lockedTextColor = color;
  }

  public static ArrayList setChapters(ChapterListAdapter adapter, ArrayList chapters) {
    // Stores the given list itself and returns it; nothing here notifies the list view of the
    // change.
    adapter.chapters = chapters;
    return chapters;
  }

  public static ArrayList getChapters(ChapterListAdapter adapter) {
    return adapter.chapters;
  }

  public static int getCurrentIndex(ChapterListAdapter adapter) {
    return adapter.currentIndex;
  }

  public static BMenuView.MenuCallback getListener(ChapterListAdapter adapter) {
    return adapter.listener;
  }

  public static void fireEvent(ChapterListAdapter instance, StatisticEvent e, String... p) {
    // Drops the event when no event callback was present at construction.
    if (instance.eventListener != null) {
      instance.eventListener.onEvent(e, p);
    }
  }
}
