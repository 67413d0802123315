/*
 * Spreads calls to insertAdAround over the adapter's chapters, pageSpacing chapters apart. It
 * gathers the distinct chapter indices, one ready page per chapter and the chapter slots of the
 * first and last BOOKS_RECOMMEND pages. It then steps backwards from the first slot and forwards
 * from the last, or with fewer chapters than pageSpacing only appends when canShowAdAfter allows.
 */
package app.reader.callback;

import java.util.ArrayList;
import java.util.List;

import reader.page.PageItem;
import reader.page.PageState;
import app.reader.adapter.LiteReaderRcvAdapter;

public class PageInsertTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public PageInsertTask(LiteReaderRcvAdapter readerRcvAdapter) {
        this.adapter = readerRcvAdapter;
    }

    @Override
    public void run() {
        int firstRecommendIndex;
        int lastRecommendIndex;
        if (this.adapter.pages == null || this.adapter.pages.size() == 0) {
            return;
        }
        // A pageSpacing of zero or less stops all insertion and keeps the position loops below
        // from never advancing.
        if (this.adapter.pageSpacing <= 0) {
            return;
        }
        List<Integer> chapterIndices = null;
        if (this.adapter.pages == null || this.adapter.pages.size() == 0) {
            firstRecommendIndex = -1;
        } else {
            // Distinct chapter indices in first-seen order, with null pages skipped; for example,
            // pages of chapters 3,3,4,5,5 give [3,4,5].
            List<Integer> linkedList = new ArrayList();
            for (PageItem liteReaderPageModel : this.adapter.pages) {
                if (liteReaderPageModel != null && !linkedList.contains(liteReaderPageModel.chapterIndex)) {
                    linkedList.add(liteReaderPageModel.chapterIndex);
                }
            }
            firstRecommendIndex = -1;
            chapterIndices = linkedList;
        }
        List adPages = (this.adapter.pages == null || chapterIndices == null || chapterIndices.size() <= 0) ? null : new ArrayList();
        for (int i = 0; adPages != null && i < chapterIndices.size(); i++) {
            // Chapters without a ready page are dropped, so adPages can be shorter than
            // chapterIndices.
            PageItem item = this.adapter.findReadyPage(chapterIndices.get(i));
            if (item != null) {
                adPages.add(item);
            }
        }
        // Each recommend page is mapped to its slot in chapterIndices; without one the slot stays
        // -1, which max and max2 clamp to 0.
        if (this.adapter.pages != null && this.adapter.pages.size() != 0 && chapterIndices != null && chapterIndices.size() != 0) {
            for (int i = 0; i < this.adapter.pages.size(); i++) {
                if (this.adapter.pages.get(i).state == PageState.BOOKS_RECOMMEND) {
                    firstRecommendIndex = this.adapter.indexOfValue(chapterIndices, this.adapter.pages.get(i).chapterIndex);
                    break;
                }
            }
        }
        lastRecommendIndex = -1;
        if (this.adapter.pages != null && this.adapter.pages.size() != 0 && chapterIndices != null && chapterIndices.size() != 0) {
            for (int size = this.adapter.pages.size() - 1; size >= 0; size--) {
                if (this.adapter.pages.get(size).state == PageState.BOOKS_RECOMMEND) {
                    lastRecommendIndex = this.adapter.indexOfValue(chapterIndices, this.adapter.pages.get(size).chapterIndex);
                    break;
                }
            }
        }
        int max = Math.max(0, firstRecommendIndex);
        int max2 = Math.max(0, lastRecommendIndex);
        if (chapterIndices == null || chapterIndices.size() <= 0) {
            return;
        }
        if (chapterIndices.size() >= this.adapter.pageSpacing) {
            if (adPages == null || adPages.size() <= 0) {
                return;
            }
            int spacing = this.adapter.pageSpacing;
            // Backward pass, e.g. max 7 with spacing 3 calls insertAdAround at 4 and then 1,
            // stopping once the position drops below 0.
            if (max >= spacing) {
                int position = max - spacing;
                while (true) {
                    if (position >= 0) {
                        this.adapter.insertAdAround(adPages, position);
                        int nextSpacing = this.adapter.pageSpacing;
                        spacing = nextSpacing;
                        position -= nextSpacing;
                    } else {
                        break;
                    }
                }
            }
            if (adPages.size() < this.adapter.pageSpacing || max2 == adPages.size() - 1) {
                return;
            }
            // A last slot of 0, which also covers having no recommend page, becomes -1 so the
            // forward pass counts from before the first page.
            if (max2 == 0) {
                max2--;
            }
            if ((adPages.size() - 1) - max2 < this.adapter.pageSpacing) {
                LiteReaderRcvAdapter.appendPages(this.adapter, adPages, max2);
                return;
            }
            // Forward pass, e.g. max2 4 with spacing 3 and 12 pages calls insertAdAround at 7 and
            // 10.
            for (int position = max2 + spacing; position < adPages.size(); position += this.adapter.pageSpacing) {
                this.adapter.insertAdAround(adPages, position);
            }
            return;
        }
        // With fewer chapters than pageSpacing, the spaced passes are skipped and canShowAdAfter
        // decides whether appendPages gets the list at the last slot.
        if (this.adapter.canShowAdAfter(adPages)) {
            LiteReaderRcvAdapter.appendPages(this.adapter, adPages, max2);
        }
    }
}
