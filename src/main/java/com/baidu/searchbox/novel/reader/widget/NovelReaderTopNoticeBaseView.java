/*
 * Provides the base for notices shown at the top of the reader. It returns layout id 0, and
 * subclasses return their own layout. onTouchEvent records where a touch went down in screen
 * coordinates. On release it calls ToastHelper.showPendingToast when the finger moved upward more
 * than sideways and the release point is within the view's right and bottom edges.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import toast.ToastHelper;

/**
 * 阅读器上方吐司基类
 */
public class NovelReaderTopNoticeBaseView extends BaseNovelCustomView {

    /**
     * Screen (raw) coordinates of the last ACTION_DOWN, compared with the raw position at
     * ACTION_UP.
     */
    public int downX = 0;
    public int downY = 0;

    public NovelReaderTopNoticeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The empty listener has no action of its own; setting it marks the view clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        // Returns 0; subclasses override this with their own layout resource.
        return 0;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {

    }

    /**
     * 上滑手势处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // x and y are local, so getLeft()+x and getTop()+y put the release point in parent
                // coordinates. It must lie left of the right edge and above the bottom edge.
                if ((getLeft() + x < getRight()) && (getTop() + y < getBottom())) {
                    if ((rawY < downY)) {
                        // Requires a mostly vertical upward swipe. For example, a move from (300,
                        // 500) to (320, 420) gives dx 20 < dy 80, so the pending toast is shown.
                        if ((Math.abs(rawX - downX) < (downY - rawY))) {
                            ToastHelper.showPendingToast();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returns true for every action, so the view receives the whole gesture through ACTION_UP.
        // onTouchEvent is replaced entirely.
        return true;
    }
}
