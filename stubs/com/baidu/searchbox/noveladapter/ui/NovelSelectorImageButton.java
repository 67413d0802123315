// Stands in for the host UI kit's image button that dims while pressed.
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button drawn at half alpha while pressed or disabled.
 */
public class NovelSelectorImageButton extends ImageView {

    public NovelSelectorImageButton(Context context) {
        super(context);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1.0f);
    }
}
