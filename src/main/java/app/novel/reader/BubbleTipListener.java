package app.novel.reader;

/** Told when a bubble tip shows, is tapped and goes away. */
public interface BubbleTipListener {
    /**
     * Called each time the tip appears on screen.
     */
    void onBubbleShow();

    void onBubbleClick();

    void onBubbleDismiss();
}
