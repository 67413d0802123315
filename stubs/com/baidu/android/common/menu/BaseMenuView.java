// Stands in for the host UI kit's popup menu view (outside code): a frame that holds a menu's rows.
package com.baidu.android.common.menu;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseMenuView extends FrameLayout {
    public BaseMenuView(Context context) {
        super(context);
    }
}
