/*
 * Holds the loading page's layouts and message view. The constructor ignores its adapter argument
 * and assigns nothing.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载页布局信息持有者
 * 
 */
public class LoadingViewHolder {
	
	public LinearLayout loadingLayout;
	
	public LinearLayout emptyLayout;
	
	public TextView messageView;
	
	public LoadingViewHolder(ShiftPageAdapter owner) {
	}
	
}
