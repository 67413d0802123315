package app.reader.view;

/** Measures the page once the list is laid out, then scrolls one page less the header and footer. */
public class ScrollByPageRunnable implements Runnable {
    public final ShiftPageViewController controller;
    public final int headerAndFooterHeight;
    public final boolean next;

    public ScrollByPageRunnable(ShiftPageViewController controller, int headerAndFooterHeight, boolean next) {
        this.controller = controller;
        this.headerAndFooterHeight = headerAndFooterHeight;
        this.next = next;
    }

    @Override
    public void run() {
        int pageHeight = controller.listView.getHeight();
        controller.pageSettings.height = pageHeight;
        // The header and footer height is taken off twice: a list 1800 high with 60 scrolls 1680.
        controller.animateScroll(pageHeight - (headerAndFooterHeight << 1), 1000, next, 300);
    }
}
