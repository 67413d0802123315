package com.baidu.searchbox.reader.view.viewpager;

/** The tab bar over the reader's catalog pages. */
public final class ReaderPagerTabBar {
    /** Told when the pages are closed from the bar. */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Holds only the listener type, so it is never instantiated.
     */
    private ReaderPagerTabBar() {
    }
}
