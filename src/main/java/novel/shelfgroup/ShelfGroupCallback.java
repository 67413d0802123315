/*
 * Forwards the start and end events for a gid to handleStart and handleEnd on the shelf group
 * activity it was built with.
 */
package novel.shelfgroup;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import listener.LongListener;

public class ShelfGroupCallback implements LongListener {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupCallback(NovelShelfGroupActivity fennoVexGroupActivity) {

        this.activity = fennoVexGroupActivity;
    }

    @Override
    public void onStart(long gid) {
        activity.handleStart(gid);
    }

    @Override
    public void onEnd(long gid) {
        activity.handleEnd(gid);
    }
}
