/*
 * Reads the item count from the list's adapter and the selected page from the first fully visible
 * item. It draws one dot per item, centred in a row. It refreshes when attached and each time a
 * scroll comes to rest. When attached, it also registers a PageIndicatorObserver on the adapter if
 * one is already set.
 */
package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter2.PageIndicatorObserver;

/**
 * A row of dots under a paged RecyclerView: one per item, the current page filled white.
 */
public class PageIndicatorView extends View {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RecyclerView recyclerView;
    public int count;
    public int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the pages of the given list: its item count and the first fully shown item. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // An adapter set on the list later gets no observer from here.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new PageIndicatorObserver(this));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        });
        refresh();
    }

    public void refresh() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        count = recyclerView.getAdapter().getItemCount();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            // Mid-swipe, no item may be fully visible, and the last selection is then kept. The
            // same happens with layout managers that aren't linear.
            if (position != RecyclerView.NO_POSITION) {
                selection = position;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or one item draws no dots.
        if (count <= 1) {
            return;
        }
        float radius = getHeight() / 2f;
        float gap = radius * 3;
        // Each dot is the view's height across, and dots are 3 radii apart centre to centre,
        // leaving one radius of space between them. For height 10, width 200 and 4 items: radius
        // 5, step 15, first centre (200 - 45) / 2 = 77.5, then 92.5, 107.5 and 122.5.
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            // The other dots are white at alpha 0x66, about 40%.
            paint.setColor(i == selection ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(start + i * gap, radius, radius, paint);
        }
    }
}
