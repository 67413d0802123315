package shift;

/**
 * Loads a chapter's pages for the page list on the loader thread, from a position in the
 * chapter: marks the list loading, asks for the chapter, then runs any jump that waited for it.
 */
public class LoadTask implements Runnable {
    public final ShiftPageAdapter adapter;
    public final int chapterIndex;
    public final String position;

    public LoadTask(ShiftPageAdapter adapter, int chapterIndex, String position) {
        this.adapter = adapter;
        this.chapterIndex = chapterIndex;
        this.position = position;
    }

    @Override
    public void run() {
        // The load time is stamped before the loading flag is raised.
        ShiftPageAdapter.setLastLoadTime(adapter, System.currentTimeMillis());
        ShiftPageAdapter.setLoading(adapter, true);
        try {
            adapter.requestChapter(chapterIndex, position);
        } finally {
            ShiftPageAdapter.setLoading(adapter, false);
        }
        // Reached only after a normal return; an exception skips the pending jump.
        ShiftPageAdapter.runPendingJump(adapter);
    }
}
