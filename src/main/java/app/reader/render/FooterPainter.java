/*
 * Paints the reader page footer onto a PageLayout: background, an optional barrage strip, the
 * clock, the reading percentage and the read-time estimate. The core controller's dialog settings
 * switch each of these on or off. Pixel sizes are read once in the constructor from dimension
 * resources. They are combined with the host's view width and margins to place the items. Vertical
 * positions follow one pattern: a base from measureOffset or topOffset, shifted by whether shift
 * reading mode is active, then raised by indicatorSpace unless compact mode is set. Drawing also
 * updates the shared playback controller's visibility flags and schedules a read-time task.
 */
package app.reader.render;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import ac.ColorValue;
import bc.FooterDrawer;
import canvas.PageLayout;
import io.PlaybackController;
import app.novel.reader.ReadTimeBar;
import app.novel.reader.ReadTimeTask;
import app.novel.reader.ReaderUtils;
import app.cache.PendingChapter;
import reader.controller.ReaderController;
import app.android.assets.AndroidLibrary;
import ads.BannerManager;
import app.task.TaskDispatcher;
import app.reader.view.BarrageLayout;
import app.reader.view.ShiftPageViewController;
import util.ReaderHelper;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class FooterPainter implements FooterDrawer {
	/**
	 * Supplies the current file, margins, view width and the core controller whose settings drive
	 * every item.
	 */
	public final ReaderViewAdapter host;
	/**
	 * When true, vertical positions skip the indicatorSpace lift.
	 */
	public boolean compact;
	public Runnable refreshTask;

	/**
	 * Pixel sizes from dimension resources; all stay 0 when no ZLibrary instance exists.
	 */
	public int barrageGap;
	public int gap8;

	public int strokeWidth;
	public int bottomOffset;
	public int topOffset;
	public int leftInset;
	public int rightInset;
	public int sideMargin;
	public int indicatorHeight;
	public int smallMargin;
	public int footerHeight;

	public FooterPainter(ReaderViewAdapter adapter) {
		this.host = adapter;
		this.compact = false;
		this.refreshTask = new WidgetRefresher(this);
		final AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
		if (library != null) {
			this.gap8 = library.getDimensionPixelSize(R.dimen.dimen_8dp);
			this.barrageGap = library.getDimensionPixelSize(R.dimen.dimen_17dp);
			this.strokeWidth = library.getDimensionPixelSize(R.dimen.dimen_0_5_8dp);
			this.bottomOffset = library.getDimensionPixelSize(R.dimen.dimen_0_6dp);
			this.topOffset = library.getDimensionPixelSize(R.dimen.dimen_12dp);
			this.leftInset = library.getDimensionPixelSize(R.dimen.dimen_10dp);
			this.rightInset = library.getDimensionPixelSize(R.dimen.dimen_10dp);
			this.sideMargin = library.getDimensionPixelSize(R.dimen.dimen_5dp);
			this.indicatorHeight = library.getDimensionPixelSize(R.dimen.dimen_1dp);
			this.smallMargin = library.getDimensionPixelSize(R.dimen.dimen_2dp);
			this.footerHeight = library.getDimensionPixelSize(R.dimen.dimen_3dp);
		}
	}

	// Footer height plus one indicator height on each side.
	public final int indicatorSpace() {
		return this.footerHeight + this.indicatorHeight + this.indicatorHeight;
	}

	/**
	 * Synchronized, so concurrent calls on one painter run one after another.
	 */
	@Override
	public synchronized void drawFooter(final PageLayout canvas, final PendingChapter rect, final boolean inProgress) {
		final ZLFile currentFile = this.host.getCurrentFile();
		if (currentFile != null) {
			canvas.setBackground(currentFile, this.host.getDefaultAnimation());
		} else {
			canvas.setBackgroundColor(this.host.getBookmarkStyle());
		}
		final ReaderController bookCollection = ReaderViewAdapter.getCore(this.host);
		// Without a core controller only the background gets painted.
		if (bookCollection == null) {
			return;
		}
		final boolean localTxt = bookCollection.isLocalTxt();
		final boolean drawAllowed = ReaderUtils.isDrawAllowed();
		// Items are placed between left, just past the host's view width, and right, the canvas
		// width minus the host's left margin.
		final int left = this.host.getViewWidth() + this.smallMargin;
		final int right = canvas.getWidth() - this.host.getLeftMargin();
		final int measureOffset = this.measureOffset();
		canvas.setTextStyle(bookCollection.dialogManager.textStyle.get(), this.leftInset, false, false, false, false);
		// Footer colour sets both fill and stroke for the barrage; text colour replaces them
		// before the clock and percentage.
		final ColorValue footerColor = bookCollection.getProfile().footerColor.getValue();
		canvas.setPaintColor(footerColor, footerColor.value);
		final ColorValue footerColor2 = bookCollection.getProfile().footerColor.getValue();
		canvas.setStrokeColor(footerColor2, footerColor2.value);
		if (bookCollection.dialogManager.showBarrage.getValue()) {
			int topOffset;
			// Example with topOffset 36, sideMargin 15, footerHeight 9 and indicatorHeight 3:
			// reading mode gives 36+15-9-11 = 31 and the other branch 40; without compact both
			// drop by 15.
			if (ShiftPageViewController.isReadingModeActive()) {
				topOffset = this.topOffset + this.sideMargin - this.footerHeight - 11;
				if (!this.compact) {
					topOffset -= this.indicatorSpace();
				}
			} else {
				topOffset = this.topOffset + this.sideMargin - 11;
				if (!this.compact) {
					topOffset -= this.indicatorSpace();
				}
			}
			// The barrage needs isLocalTxt true or drawing disallowed, plus a BarrageLayout
			// canvas; a missing danmuConfig passes a count of 0.
			if ((localTxt || !drawAllowed)) {
				final int indicatorHeight = this.indicatorHeight;
				final int barrageTop = topOffset + indicatorHeight;
				final int footerHeight = this.footerHeight;
				int barrageCount = 0;
				if (bookCollection.danmuConfig != null) {
					barrageCount = bookCollection.danmuConfig.count;
				}
				// Any exception from the barrage is printed and swallowed, so the clock and
				// percentage still get drawn.
				try {
					if (canvas instanceof BarrageLayout) {
						((BarrageLayout)canvas).drawBarrage(left, barrageTop, this.barrageGap, this.gap8, this.strokeWidth, this.bottomOffset, indicatorHeight, footerHeight, barrageCount);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// When an ad slot is ready, the playback controller is shown only for a non-negative
		// progress value, and its barrage flag follows the banner rules.
		if (ReaderUtils.isAdSlotReady()) {
			this.host.getViewWidth();
			if (ShiftPageViewController.isReadingModeActive()) {
				if (!this.compact) {
					this.indicatorSpace();
				}
			} else if (!this.compact) {
				this.indicatorSpace();
			}
			PlaybackController.getInstance().setVisible(ReaderViewAdapter.getCharWidth(this.host, rect) >= 0.0f);
			PlaybackController.getInstance().setBarrageVisible(BannerManager.getInstance().canShowBanner() || (ShiftPageViewController.isReadingModeActive() && ReaderUtils.canShowLegalBanner() && BannerManager.getInstance().isModeShown()));
			// The tap flag on the host lets the stat report fire once; later draws skip it while
			// the flag stays set.
			if (!ReaderViewAdapter.isTapInProgress(this.host)) {
				ReaderViewAdapter.setTapInProgress(this.host, true);
				ReaderHelper.reportNovelStat("novel", "show", "readpage", "barrage", "fsbarrage");
			}
		}
		final ColorValue textColor = bookCollection.getProfile().textColor.getValue();
		canvas.setPaintColor(textColor, textColor.value);
		final ColorValue textColor2 = bookCollection.getProfile().textColor.getValue();
		canvas.setStrokeColor(textColor2, textColor2.value);
		if (bookCollection.dialogManager.showTime.getValue()) {
			final ZLibrary instance = ZLibrary.Instance();
			if (instance != null) {
				final String currentTimeString = instance.getCurrentTimeString();
				int timeY;
				// With measureOffset 60, footerHeight 9 and indicatorSpace 15: reading mode gives
				// 60-12 = 48, otherwise 57; without compact both drop by 15. The percentage and
				// read time use the same formula.
				if (ShiftPageViewController.isReadingModeActive()) {
					timeY = measureOffset - 12;
					if (!this.compact) {
						timeY -= this.indicatorSpace();
					}
				} else {
					timeY = measureOffset - 12 + this.footerHeight;
					if (!this.compact) {
						timeY -= this.indicatorSpace();
					}
				}
				// Both branches draw the same text, so the clock shows when isLocalTxt is true or
				// drawing is disallowed.
				if (localTxt) {
					canvas.drawText(left + this.barrageGap + this.rightInset, timeY, currentTimeString);
				} else if (!drawAllowed) {
					canvas.drawText(left + this.barrageGap + this.rightInset, timeY, currentTimeString);
				}
			}
		}
		if (bookCollection.dialogManager.showPercent.getValue()) {
			String s;
			// No chapter gives an empty string and a chapter not in progress shows 100.0%.
			// Otherwise the progress value times 100 is formatted to one decimal, e.g. 0.4567
			// becomes 45.7%, using the default locale's decimal separator.
			if (rect != null) {
				if (!inProgress) {
					s = "100.0%";
				} else {
					s = String.format("%.1f", Float.valueOf(ReaderViewAdapter.getCharWidth(this.host, rect) * 100.0f)) + "%";
				}
			} else {
				s = "";
			}
			final int measureText = canvas.measureText(s);
			// A negative progress value hides the percentage; when shown, it is right-aligned so
			// its end touches right.
			if (ReaderViewAdapter.getCharWidth(this.host, rect) >= 0.0f) {
				int percentY;
				if (ShiftPageViewController.isReadingModeActive()) {
					percentY = measureOffset - 12;
					if (!this.compact) {
						percentY -= this.indicatorSpace();
					}
				} else {
					percentY = measureOffset - 12 + this.footerHeight;
					if (!this.compact) {
						percentY -= this.indicatorSpace();
					}
				}
				canvas.drawText(right - measureText, percentY, s);
			}
			final FBReader fbReader = ReaderUtils.getFbReader();
			ReadTimeBar readTimeBar;
			if (fbReader == null) {
				readTimeBar = null;
			} else {
				readTimeBar = fbReader.getReadTimeBar();
			}
			if (readTimeBar != null) {
				// Scheduled with a delay of 100 on every draw that shows the percentage, carrying
				// whether progress is non-negative.
				TaskDispatcher.schedule(new ReadTimeTask(readTimeBar, ReaderViewAdapter.getCharWidth(this.host, rect) >= 0.0f), 100L);
				final String updateReadTime = readTimeBar.updateReadTime();
				if (!TextUtils.isEmpty(updateReadTime)) {
					int readTimeY;
					if (ShiftPageViewController.isReadingModeActive()) {
						readTimeY = measureOffset - 12;
						if (!this.compact) {
							readTimeY -= this.indicatorSpace();
						}
					} else {
						readTimeY = measureOffset - 12 + this.footerHeight;
						if (!this.compact) {
							readTimeY -= this.indicatorSpace();
						}
					}
					// Centred between left and right: left 20, right 1060 and text width 100 give
					// x = 490.
					canvas.drawText((right + left - canvas.measureText(updateReadTime)) / 2, readTimeY, updateReadTime);
				}
			}
		}
	}

	@Override
	public void setCompact(final boolean enabled) {
		// Compact only sticks when the legal banner can show; passing true otherwise leaves it
		// false.
		this.compact = (enabled && ReaderUtils.canShowLegalBanner());
	}

	@Override
	public int measureOffset() {
		// Footer height setting of the core controller; drawFooter calls this only after
		// confirming the core is non-null.
		return ReaderViewAdapter.getCore(this.host).footerHeight.getValue();
	}
}
