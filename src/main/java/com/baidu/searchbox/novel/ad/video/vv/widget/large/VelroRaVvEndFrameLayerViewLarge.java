package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import endframe.EndFrameStateProvider;

/**
 * The frame shown when an ad video ends: the ad's icon and name; the size variants give the
 * layout and may add views.
 */
public abstract class VelroRaVvEndFrameLayerViewLarge extends BaseNovelCustomView {
    public EndFrameStateProvider stateProvider;
    public View primaryView;
    public View secondaryView;

    public VelroRaVvEndFrameLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initAttributes(AttributeSet attrs);

    /** Whether the frame takes taps. */
    public abstract boolean isInteractive();

    public void findViews() {
        primaryView = findViewById(R.id.sdv_icon);
        secondaryView = findViewById(R.id.tv_name);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // Forwards to the variant's own attribute handling.
        initAttributes(attrs);
    }

    @Override
    public void initViews() {
        // findViews is separate so a variant can look up more views. A view stays null when the
        // layout lacks its id.
        findViews();
    }

    @Override
    public void initListeners() {
        // A frame that is not interactive is made non-clickable.
        setClickable(isInteractive());
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateTheme() {
    }
}
