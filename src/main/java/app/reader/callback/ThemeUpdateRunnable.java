/*
 * Refreshes the reader's header bar for the current theme and chapter. It colours the chapter
 * title, book name and info bar from the active controller. It then picks a chapter from the flip
 * page in flip mode or the current page in scroll mode, unless a non-negative position overrides
 * it. For that chapter it sets the title, a shortened book name, a day or night cover and a click
 * listener that opens the chapter's link. Any exception is caught and printed, which can leave the
 * bar partly updated.
 */
package app.reader.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.cache.TextModelList;
import app.novel.reader.ImageUriSetter;
import app.novel.reader.ReaderHelper;
import reader.controller.ReaderController;
import app.book.BookHolder;
import info.ReadingInfo;
import reader.page.PageItem;
import app.reader2.ActivityHolder;

public class ThemeUpdateRunnable implements Runnable {
    public final LiteReaderView view;
    /**
     * Chapter index to show; a negative value means the chapter comes from the page the view is
     * on.
     */
    public final int position;

    public ThemeUpdateRunnable(LiteReaderView liteReaderView, int position) {
        this.view = liteReaderView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        TextModelList modelList;
        try {
            // The controller comes from the shared ActivityHolder.instance; when it is null the
            // colour step is skipped but titles are still updated.
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller != null) {
                // The int from getPageSpeed is used as the background colour of the title and name
                // views, while the info bar uses the novel theme colour.
                LiteReaderView.getChapterTitleView(view).setBackgroundColor(controller.getPageSpeed());
                LiteReaderView.getBookNameView(view).setBackgroundColor(controller.getPageSpeed());
                LiteReaderView.getBookInfoBar(view).setBackgroundColor(ReaderHelper.getNovelThemeColor(view.getContext()));
                // In default dark mode the text takes the controller's getTextSizeLevel value as
                // its colour; otherwise it takes a fixed colour string.
                if (ReaderHelper.isDefaultDark()) {
                    LiteReaderView.getChapterTitleView(view).setTextColor(controller.getTextSizeLevel());
                    LiteReaderView.getBookNameView(view).setTextColor(controller.getTextSizeLevel());
                } else {
                    LiteReaderView.getChapterTitleView(view).setTextColor(Color.parseColor("#8a000000"));
                    LiteReaderView.getBookNameView(view).setTextColor(Color.parseColor("#8a000000"));
                }
            }
            if (LiteReaderView.isFlipMode(view)) {
                // All four lookups must be present; if any is null in flip mode the bar keeps its
                // earlier content.
                if (LiteReaderView.getFlipPage(view) != null && LiteReaderView.getChapterTitleView(view) != null && LiteReaderView.getCurrentPage(view) != null && (modelList = BookHolder.getInstance().textModels) != null) {
                    String chapterTitle = modelList.getChapterTitle(LiteReaderView.getFlipPage(view).chapterIndex);
                    ReadingInfo chapterModel = modelList.getChapterModel(LiteReaderView.getFlipPage(view).chapterIndex);
                    int i = this.position;
                    // Example: position 3 shows chapter 3's title and model even if the flip page
                    // is in chapter 5; position -1 keeps chapter 5.
                    if (i >= 0) {
                        chapterTitle = modelList.getChapterTitle(i);
                        chapterModel = modelList.getChapterModel(this.position);
                    }
                    LiteReaderView.getChapterTitleView(view).setText(chapterTitle);
                    // Resets the title view's scroll to its start so a new title does not appear
                    // at the old offset.
                    LiteReaderView.getChapterTitleView(view).scrollTo(0, 0);
                    if (chapterModel != null && !TextUtils.isEmpty(chapterModel.name)) {
                        // long book names are cut to seven characters
                        String spannableString = chapterModel.name.length() > 8 ? chapterModel.name.substring(0, 7) + "..." : chapterModel.name;
                        // Example: a 9-character name becomes its first 7 characters plus "...",
                        // while an 8-character name is shown whole, since only lengths above 8 are
                        // cut.
                        LiteReaderView.getBookNameView(view).setText(spannableString);
                        // The cover changes only if the view implements ImageUriSetter and the
                        // matching day or night URL is non-empty; otherwise it keeps its previous
                        // image.
                        if (LiteReaderView.getCoverView(view) != null) {
                            if (ReaderHelper.isDefaultDark()) {
                                if ((LiteReaderView.getCoverView(view) instanceof ImageUriSetter) && !TextUtils.isEmpty(chapterModel.nightCoverUrl)) {
                                    ((ImageUriSetter) LiteReaderView.getCoverView(view)).setImageURI(chapterModel.nightCoverUrl);
                                }
                            } else if ((LiteReaderView.getCoverView(view) instanceof ImageUriSetter) && !TextUtils.isEmpty(chapterModel.coverUrl)) {
                                ((ImageUriSetter) LiteReaderView.getCoverView(view)).setImageURI(chapterModel.coverUrl);
                            }
                        }
                        String linkUrl = chapterModel.linkUrl;
                        // A new listener replaces any earlier one and carries this task, so the
                        // click uses the same view and position.
                        LiteReaderView.getBookInfoBar(view).setOnClickListener(new ChapterClickListener(this, linkUrl));
                    }
                }
            } else {
                // In scroll mode a missing current page is taken from the RecyclerView's first
                // visible page and stored back on the view.
                if (LiteReaderView.getCurrentPage(view) == null && LiteReaderView.getAdapter(view) != null) {
                    LiteReaderView.setCurrentPage(view, LiteReaderView.getAdapter(view).getFirstVisiblePage(LiteReaderView.getRecyclerView(view)));
                }
                if (!(LiteReaderView.getChapterTitleView(view) == null || LiteReaderView.getCurrentPage(view) == null)) {
                    TextModelList modelList2 = BookHolder.getInstance().textModels;
                    if (modelList2 == null) {
                        // Without text models the run stops here, after the colours were already
                        // applied.
                        return;
                    }
                    ReadingInfo readingInfo = null;
                    PageItem currentPage = LiteReaderView.getCurrentPage(view);
                    String chapterTitle2 = currentPage != null ? modelList2.getChapterTitle(LiteReaderView.getCurrentPage(view).chapterIndex) : null;
                    if (LiteReaderView.getCurrentPage(view) != null) {
                        readingInfo = modelList2.getChapterModel(LiteReaderView.getCurrentPage(view).chapterIndex);
                    }
                    // Same override as flip mode: a non-negative position wins over the current
                    // page's chapter index.
                    int chapter = this.position;
                    if (chapter >= 0) {
                        chapterTitle2 = modelList2.getChapterTitle(chapter);
                        readingInfo = modelList2.getChapterModel(this.position);
                    }
                    LiteReaderView.getChapterTitleView(view).setText(chapterTitle2);
                    LiteReaderView.getChapterTitleView(view).scrollTo(0, 0);
                    // Book name, cover and click listener follow the same rules as in flip mode,
                    // with ChapterTitleClickListener as the listener.
                    if (readingInfo != null && !TextUtils.isEmpty(readingInfo.name)) {
                        String spannableString2 = readingInfo.name.length() > 8 ? readingInfo.name.substring(0, 7) + "..." : readingInfo.name;
                        LiteReaderView.getBookNameView(view).setText(spannableString2);
                        if (LiteReaderView.getCoverView(view) != null) {
                            if (ReaderHelper.isDefaultDark()) {
                                if ((LiteReaderView.getCoverView(view) instanceof ImageUriSetter) && !TextUtils.isEmpty(readingInfo.nightCoverUrl)) {
                                    ((ImageUriSetter) LiteReaderView.getCoverView(view)).setImageURI(readingInfo.nightCoverUrl);
                                }
                            } else if ((LiteReaderView.getCoverView(view) instanceof ImageUriSetter) && !TextUtils.isEmpty(readingInfo.coverUrl)) {
                                ((ImageUriSetter) LiteReaderView.getCoverView(view)).setImageURI(readingInfo.coverUrl);
                            }
                        }
                        String linkUrl2 = readingInfo.linkUrl;
                        LiteReaderView.getBookInfoBar(view).setOnClickListener(new ChapterTitleClickListener(this, linkUrl2));
                    }
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and the run ends, keeping whatever was already set.
            e.printStackTrace();
        }
    }
}
