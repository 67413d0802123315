// Stands in for the host adapter's switch panel: the layout under the input that holds the
// emotion panel in place of the soft keyboard.
package com.baidu.searchbox.noveladapter.spswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NovelSPSwitchPanelLinearLayout extends LinearLayout {

    public NovelSPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public NovelSPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
