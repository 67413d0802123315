/*
 * Swallows every touch on the view it is set on, so views beneath it never get those touches; the
 * activity argument is not stored.
 */
package app.novel.download;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 返回 true，拦截触摸事件不再向下传递。
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(NovelDownloadListActivity novelDownloadListActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
