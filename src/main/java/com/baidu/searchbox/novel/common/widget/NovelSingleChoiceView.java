package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of choices of which one is checked; each child view stands for the entry of the same
 * index.
 */
public class NovelSingleChoiceView extends LinearLayout {
    private final List<Object> entries = new ArrayList<>();
    private Object checkedEntry;

    public NovelSingleChoiceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Does not change which child is selected; setSelectedPosition does that.
     */
    public static void setCheckedEntry(NovelSingleChoiceView view, Object entry) {
        view.checkedEntry = entry;
    }

    public static List<Object> getEntries(NovelSingleChoiceView view) {
        return view.entries;
    }

    /**
     * The view itself holds the item children.
     */
    public static ViewGroup getItemContainer(NovelSingleChoiceView view) {
        return view;
    }

    /** Selects the child at the position and no other. */
    public static void setSelectedPosition(NovelSingleChoiceView view, int position) {
        // A position outside the children, such as -1, leaves every child unselected.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(i == position);
        }
    }
}
