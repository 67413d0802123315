// Stands in for the host UI kit's window toast: the toast view and its dimming overlay, shown
// through the window manager.
package com.baidu.android.ext.widget.toast;

import android.view.View;
import android.view.WindowManager;

public class ToastCustom {
    public WindowManager windowManager;
    public View toastView;
    public View overlayView;
}
