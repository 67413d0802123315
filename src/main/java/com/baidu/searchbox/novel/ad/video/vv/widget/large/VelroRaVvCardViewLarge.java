package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

/**
 * The ad video's card; the size variants give its layout.
 */
public abstract class VelroRaVvCardViewLarge extends BaseNovelCustomView {

    /** Told when the card is closed. */
    public interface CardViewListener {
        /**
         * Called after the card has been closed.
         */
        void onCardClosed();
    }

    public VelroRaVvCardViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All hooks are empty. The size variants supply the layout and any behaviour.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateTheme() {
    }
}
