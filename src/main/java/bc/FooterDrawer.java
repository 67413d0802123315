package bc;

import app.cache.PendingChapter;

import canvas.PageLayout;

/** Draws the footer under a page (progress, time, barrage row) and says how much room it takes. */
public interface FooterDrawer {
    void drawFooter(PageLayout canvas, PendingChapter page, boolean inProgress);

    void setCompact(boolean enabled);

    /**
     * How much room the footer takes, so that page text is kept clear of it.
     */
    int measureOffset();
}
