/*
 * Plain holder for the error page's views. The constructor ignores its adapter argument and
 * assigns nothing, so each field stays null until set from outside.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 错误页布局
 */
public class ErrorViewHolder {

    public LinearLayout loadingLayout;

    public LinearLayout emptyLayout;

    public ImageView icon;

    public TextView messageView;

    public ErrorViewHolder(ShiftPageAdapter owner) {
    }

}
