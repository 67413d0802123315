/*
 * Turns a RecyclerView into a one-item-at-a-time pager by attaching a PagerSnapHelper, turning off
 * overscroll effects and swapping in DelegatingLayoutManager, which smooth-scrolls with a fixed
 * deceleration time. The static snapEnabled flag set by setupPager is shared state: when false,
 * all manual touches are swallowed and the indicator is hidden. When true, bindTouchListener later
 * lets a finger press stop the controller's auto-scroll. setupPager must therefore run before
 * bindTouchListener.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.recycler.PagerItemTouchListener;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import app.voice.ui.VoiceReadController;

import java.lang.reflect.Field;

public abstract class PagerSnapUtil {

    /**
     * One flag for every recycler: the latest setupPager call decides how any later
     * bindTouchListener call behaves.
     */
    public static boolean snapEnabled;

    /**
     * 初始化图片轮播效果
     */
    public static void setupPager(Context context, RecyclerView recycler, PageIndicatorView page, boolean enableSnap) {

        snapEnabled = enableSnap;

        try {

            if (!snapEnabled) {

                if (page != null) {

                    page.setVisibility(View.INVISIBLE);
                }

                // 不可滑动时拦截触摸事件
                recycler.addOnItemTouchListener(new PagerItemTouchListener());

                // Returning true consumes every touch, so a disabled pager cannot be dragged by
                // hand.
                recycler.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        return true;
                    }
                });
            }

            // 1.使用 PagerSnapHelper 帮助固定 position
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recycler);
            // 2.关闭越过边界回弹的效果
            recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 3.使用自定义的 LayoutManager 替代原本的 LayoutManager 以调整滚动速度
            // The private field is looked up first: without it the original LayoutManager stays.
            Field fieldRecyclerView = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            fieldRecyclerView.setAccessible(true);
            // The recycler must already hold a LinearLayoutManager, because a ClassCastException
            // is not among the caught exceptions.
            LinearLayoutManager originLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            RecyclerView.LayoutManager layoutManager = new DelegatingLayoutManager(context, originLayoutManager);
            // Setting a new manager detaches the old one and clears its RecyclerView link, which
            // is why the field is written back after this call rather than before.
            recycler.setLayoutManager(layoutManager);

            // 让原 LayoutManager 继续持有 RecyclerView，供委托调用使用
            fieldRecyclerView.set(originLayoutManager, recycler);

        } catch (NoSuchFieldException | IllegalAccessException e) {

            // If the field lookup fails, the snap helper and overscroll setting stay applied but
            // the original manager is kept.
            e.printStackTrace();
        }
    }

    public static void bindTouchListener(RecyclerView recycler, VoiceReadController controller) {

        if (!snapEnabled) {

            return;
        }

        // Only reached when snapping is on, so no blocking touch listener was installed earlier.
        recycler.setOnTouchListener((v, event) -> handleTouch(controller, v, event));
    }

    public static boolean handleTouch(VoiceReadController controller, View v, MotionEvent event) {

        // Only the initial press clears autoScroll, so any drag or tap by the user stops automatic
        // paging.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            controller.autoScroll = false;
        }

        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and snaps
        // normally.
        return false;
    }

    /**
     * 将无障碍相关调用委托给原 LayoutManager，并使用固定时长的平滑滚动
     */
    public static class DelegatingLayoutManager extends LinearLayoutManager {

        public final RecyclerView.LayoutManager delegate;

        public DelegatingLayoutManager(Context context, LinearLayoutManager originLayoutManager) {

            // Keeps the original orientation, but reverse layout is always false, whatever the
            // original manager used.
            super(context, originLayoutManager.getOrientation(), false);

            delegate = originLayoutManager;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler,
                                                      @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {

            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }

        @Override
        public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler,
                                                  @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {

            return delegate.performAccessibilityAction(recycler, state, action, args);
        }

        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView recyclerView, @NonNull View child, @NonNull Rect rect,
                                                     boolean immediate, boolean focusedChildVisible) {

            return delegate.requestChildRectangleOnScreen(recyclerView, child, rect, immediate, focusedChildVisible);
        }

        /**
         * 使用固定时长的平滑滚动
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                /** 固定减速阶段的滚动时长 */
                @Override
                public int calculateTimeForDeceleration(int dx) {

                    // The time ignores dx: 800 * 0.6644 = 531.52, truncated to 531 ms for short
                    // and long distances alike.
                    return (int) (800L * 0.6644);
                }
            };
            // The target must be set before starting; startSmoothScroll hands the scroller to the
            // RecyclerView attached to this manager.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
