/*
 * Keeps one shared registry of read-aloud marks, keyed by chapter id or by page index. It answers
 * whether the page shown in the shift reading view is marked. hasHighlight maps the view's current
 * page index to a chapter of the loaded book directory and checks both keys. Adding an index also
 * refreshes the menu; adding a chapter id does not.
 */
package app.reader.render;

import android.text.TextUtils;

import java.util.HashSet;

import app.reader2.ActivityHolder;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderUtils;
import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import reader.controller.ReaderController;
import shift.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoiceHighlights {
	public static VoiceHighlights instance;

	static {
		VoiceHighlights.instance = new VoiceHighlights();
	}

	/**
	 * Volatile so a change made on one thread is seen by others.
	 */
	public volatile boolean playing;

	/**
	 * Chapter id strings and boxed page indexes; the sets ignore duplicates.
	 */
	public HashSet textKeys;
	public HashSet indexSet;
	public VoicePlayManager.Callback callback;
	/**
	 * Starts at -1.
	 */
	public int currentIndex;
	/** The read-aloud chapter that was taken down (-1: none) and whether its notice was spoken. */
	public int removedChapter = -1;
	public boolean announced;

	public VoiceHighlights() {
		this.callback = null;
		this.currentIndex = -1;
		this.playing = false;
		this.textKeys = new HashSet();
		this.indexSet = new HashSet();
	}

	/**
	 * Empty; calling it forces class initialization, which creates the shared instance.
	 */
	public static void init() {
	}

	public boolean hasHighlight() {
		final ReaderController readerController = (ReaderController) ActivityHolder.instance;
		FBReader fbReader = ReaderUtils.getFbReader();
		if (readerController == null || fbReader == null) {
			return false;
		}
		final ShiftPageViewController shiftReadingView = ReaderUtils.getShiftViewController();
		if (shiftReadingView == null) {
			return false;
		}
		final int pageIndex = shiftReadingView.getCurrentPageIndex();
		final TextModelList fbModel = ShiftPageAdapter.getBookData();
		if (fbModel != null) {
			final BookDirectory2 bookDirectory = fbModel.bookDirectory;
			// The page index doubles as the chapter index: with 3 chapters, index 3 or -1 returns
			// false.
			if (bookDirectory != null && pageIndex >= 0 && pageIndex < bookDirectory.chapters.size()) {
				final ChapterData chapterData = bookDirectory.getChapter(pageIndex);
				if (chapterData == null) {
					return false;
				}
				final String chapterId = chapterData.chapterId;
				if (TextUtils.isEmpty(chapterId)) {
					return false;
				}
				return this.containsText(chapterId) || this.containsIndex(pageIndex);
			}
		}
		return false;
	}

	public boolean containsIndex(final int n) {
		// Negative values are rejected here and in addIndex, so -1 never counts.
		return n >= 0 && this.indexSet != null && this.indexSet.contains(n);
	}

	public boolean containsText(final String s) {
		return !TextUtils.isEmpty(s) && this.textKeys != null && this.textKeys.contains(s);
	}

	public void addIndex(final int n) {
		if (n < 0) {
			return;
		}
		this.indexSet.add(n);
		final MenuController menuController = ReaderUtils.getMenuController();
		if (menuController != null) {
			menuController.refreshMenu();
		}
	}

	public void addText(final String s) {
		if (TextUtils.isEmpty(s)) {
			return;
		}
		this.textKeys.add(s);
	}
}
