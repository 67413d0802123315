/*
 * Keeps a five-slot window of page bitmaps around the current page, with a render state and a
 * ready flag for each slot, and slotOf maps each ChapterPosition to its slot. requestPage
 * allocates a slot's bitmap lazily and queues a BitmapLoadTask on taskQueue to fill it. The
 * getters hand a bitmap out only once its slot is marked ready. On a page turn, shift rotates all
 * three arrays together so the slots keep tracking positions, and the bitmap that falls off one
 * end is reused at the other. Every public mutator is synchronized on the cache.
 */
package app.reader.view;

import android.graphics.Bitmap;

import app.novel.reader.ReaderUtils;
import app.reader.render.BitmapDefaults;
import ads.InlineAd;
import reader.engine.text.ui.android.view.PageState;
import reader.engine.text.core.view.ChapterPosition;
import reader.page.PageItem;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BitmapPageCache {
	private static final int TOTAL_SLOTS = 5;
	/**
	 * bitmaps, states and ready are parallel arrays: index i in each describes the same slot, so
	 * any reordering must move all three together.
	 */
	public final Bitmap[] bitmaps = new Bitmap[TOTAL_SLOTS];
	public final PageState[] states = new PageState[TOTAL_SLOTS];
	public final boolean[] ready = new boolean[TOTAL_SLOTS];
	/**
	 * These stay zero until setSize accepts a positive size, and requestPage does nothing while
	 * either is zero or less.
	 */
	public int width, height;
	public Bitmap buffer;
	public PageTaskQueue taskQueue;
	public final ZLAndroidWidget widget;
	public boolean pending = false;
	/**
	 * Counts the page turns left before the inline ad is reset; see shift.
	 */
	public int countdown = 2;

	public BitmapPageCache(ZLAndroidWidget widget) {
		this.widget = widget;
		for (int i = 0; i < TOTAL_SLOTS; i++) {
			bitmaps[i] = null;
			states[i] = PageState.empty;
			ready[i] = false;
		}
	}

	// Positions 0, 1, 3 and 4 map to their own slot; anything else uses the middle slot.
	public final int slotOf(ChapterPosition pos) {
		switch (pos.ordinal()) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 3:
				return 3;
			case 4:
				return 4;
			default:
				return 2;
		}
	}

	public synchronized void clear() {
		for (int i = 0; i < TOTAL_SLOTS; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i] = null;
			}
			states[i] = PageState.empty;
			ready[i] = false;
		}
		if (buffer != null) {
			buffer = null;
		}
	}

	public synchronized void setSize(int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// The same size keeps the cached pages. Any other size empties every slot because the old
		// bitmaps have the wrong dimensions, and requestPage reallocates them lazily.
		if (width == w && height == h) {
			return;
		}
		width = w;
		height = h;
		for (int i = 0; i < TOTAL_SLOTS; i++) {
			bitmaps[i] = null;
			states[i] = PageState.empty;
			ready[i] = false;
		}
		try {
			buffer = Bitmap.createBitmap(width, height, BitmapDefaults.pixelConfig);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
	}

	public synchronized void requestPage(ChapterPosition pos, boolean clearState) {
		if (width <= 0 || height <= 0) {
			return;
		}
		int slot = slotOf(pos);
		PageTaskQueue q = taskQueue;
		// clearState forces a re-render; without it, a slot that is already loading or ready is
		// not queued again.
		if (clearState) {
			states[slot] = PageState.empty;
		}
		if (q != null && states[slot] == PageState.empty) {
			// The slot bitmap is allocated once and then reused across renders. If allocation
			// fails, the task is still queued while the slot bitmap is null.
			if (bitmaps[slot] == null) {
				try {
					bitmaps[slot] = Bitmap.createBitmap(width, height, BitmapDefaults.pixelConfig);
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			}
			q.add(new BitmapLoadTask(this, widget, slot, pos, this));
		}
	}

	public synchronized void postDrawResult(PageItem task, Bitmap src, BitmapTaskCallback cb) {
		PageTaskQueue q = taskQueue;
		if (q != null) {
			q.add(new BitmapDrawTask(this, widget, task, src, cb));
		}
	}

	public synchronized void postUpdate(PageItem task, BitmapTaskCallback cb) {
		PageTaskQueue q = taskQueue;
		if (q != null) {
			q.add(new PageDrawTask(this, this.widget, task, cb));
		}
	}

	public synchronized void shift(boolean forward) {
		// Counts turns for the inline ad. A state3 of 2 rearms the counter to 2, and any other
		// state decrements it, so two such turns in a row trigger resetAd. This runs even when the
		// rotation below is skipped.
		if (InlineAd.getInstance().state3 == 2) {
			countdown = 2;
		} else {
			countdown--;
			if (countdown == 0) {
				InlineAd.getInstance().resetAd(false);
			}
		}
		if (!ReaderUtils.isAdAllowed(forward)) {
			return;
		}
		int activeToken = -1;
		PageTask activeTask = null;
		PageTaskQueue q = taskQueue;
		PageTask current;
		// A load task that is still running was built for a slot index. Its token is shifted along
		// with the slots so that its result lands where that page moved to.
		if (q != null && (current = q.current) != null && !current.finished && (current instanceof BitmapLoadTask)) {
			activeTask = current;
			activeToken = activeTask.getIndex();
		}
		// Rotate the slots so the cached pages follow the turn direction
		if (forward) {
			Bitmap h = bitmaps[0];
			for (int i = 0; i < TOTAL_SLOTS - 1; i++) {
				bitmaps[i] = bitmaps[i + 1];
				states[i] = states[i + 1];
				ready[i] = ready[i + 1];
			}
			bitmaps[TOTAL_SLOTS - 1] = h;
			states[TOTAL_SLOTS - 1] = PageState.empty;
			ready[TOTAL_SLOTS - 1] = false;
			activeToken--;
		} else {
			Bitmap tail = bitmaps[TOTAL_SLOTS - 1];
			for (int i = TOTAL_SLOTS - 1; i > 0; i--) {
				bitmaps[i] = bitmaps[i - 1];
				states[i] = states[i - 1];
				ready[i] = ready[i - 1];
			}
			bitmaps[0] = tail;
			states[0] = PageState.empty;
			ready[0] = false;
			activeToken++;
		}
		if (taskQueue != null && activeTask != null && !activeTask.finished && activeTask instanceof BitmapLoadTask) {
			activeTask.setPendingIndex(activeToken);
		}
	}

	/**
	 * Only the state decides the result here; getBitmap checks the separate ready flag instead.
	 */
	public synchronized Bitmap getReadyBitmap(ChapterPosition pos) {
		int slot = slotOf(pos);
		return states[slot] == PageState.ready ? bitmaps[slot] : null;
	}

	public synchronized void trim() {
		PageTaskQueue q = taskQueue;
		// The queue is trimmed only when more than ten tasks are pending.
		if (q != null && PageTaskQueue.getPending(q).size() > 10) {
			q.trim();
		}
	}

	public synchronized Bitmap getBitmap(ChapterPosition pos) {
		int slot = slotOf(pos);
		return (ready[slot] ? bitmaps[slot] : null);
	}

	public synchronized void resetStates() {
		for (int i = 0; i < TOTAL_SLOTS; i++) {
			states[i] = PageState.empty;
		}
	}

	public synchronized boolean isEmpty(ChapterPosition pos) {
		return states[slotOf(pos)] == PageState.empty;
	}

	public synchronized boolean isReady(ChapterPosition pos) {
		return states[slotOf(pos)] == PageState.ready;
	}

	public synchronized void load(ChapterPosition pos) {
		requestPage(pos, false);
	}

	public synchronized void invalidate(ChapterPosition pos) {
		// The bitmap is kept so the next requestPage can redraw into it.
		states[slotOf(pos)] = PageState.empty;
	}
}
