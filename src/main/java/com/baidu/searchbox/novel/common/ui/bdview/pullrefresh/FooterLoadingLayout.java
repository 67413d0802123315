package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;

import com.example.novelaarmerge.R;

/**
 * Footer of a pull-to-refresh view, shown while more items load.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public boolean loadingStyle;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    /** With the loading style the footer says it is loading; without it, it stays blank. */
    public void setLoadingStyle(boolean loading) {
        loadingStyle = loading;
        // Without loading style the label is emptied rather than hidden, so the footer keeps its
        // space.
        label.setText(loading ? getContext().getString(R.string.novel_pull_loading_more) : "");
    }
}
