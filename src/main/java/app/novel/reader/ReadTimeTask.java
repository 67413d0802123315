package app.novel.reader;

/** On the UI thread, puts the reading-time bar under the page, or takes it away. */
public class ReadTimeTask implements Runnable {
    public final ReadTimeBar bar;
    public final boolean show;

    public ReadTimeTask(ReadTimeBar bar, boolean show) {
        this.bar = bar;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            bar.attachBottomView();
        } else if (bar.container != null) {
            bar.container.removeAllViews();
        }
    }
}
