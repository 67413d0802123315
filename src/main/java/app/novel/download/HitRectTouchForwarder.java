/*
 * Widens a target view's touch area vertically. A touch whose y falls inside the target's hit
 * rect, stretched by slopTop above and slopBottom below, is rebuilt at the target's vertical
 * centre. Its x is clamped to the target's width, and the new event is handed to the target's
 * onTouchEvent.
 */
package app.novel.download;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * 触摸事件按命中矩形转发给目标 View，扩大点击热区。
 */
public class HitRectTouchForwarder implements View.OnTouchListener {
    public final int slopTop;
    public final int slopBottom;
    public final View targetView;

    public HitRectTouchForwarder(NovelVoicePlayerActivity novelVoicePlayerActivity,
                                 View view, int slopTop, int slopBottom) {
        super();
        this.targetView = view;
        this.slopTop = slopTop;
        this.slopBottom = slopBottom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        this.targetView.getHitRect(rect);
        if (motionEvent.getY() >= ((float) (rect.top - this.slopTop)) && motionEvent.getY() <= ((float) (rect.bottom + this.slopBottom))) {
            // Despite its name, this is the centre y of the rect: with top 100 and height 41,
            // integer division gives 41 / 2 = 20, so the value is 120.
            float height = (float) ((rect.height() / 2) + rect.top);
            // x becomes relative to the rect's left edge and is clamped to 0..width, so a touch
            // left of the target acts on its left end.
            float x = motionEvent.getX() - ((float) rect.left);
            if (x < 0.0f) {
                x = 0.0f;
            } else if (x > ((float) rect.width())) {
                x = (float) rect.width();
            }
            // The copy keeps the original times, action and meta state, and the target's return
            // value becomes this listener's result.
            MotionEvent obtain = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, height, motionEvent.getMetaState());
            return this.targetView.onTouchEvent(obtain);
        }
        // Outside the band, only up and cancel reach the target unchanged, so a press can
        // still end. The event is never reported as consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.targetView.onTouchEvent(motionEvent);
        }
        return false;
    }
}
