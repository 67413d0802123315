// Stands in for the host UI kit's adapter of a popup menu's rows (outside code).
package com.baidu.android.common.menu;

import android.widget.BaseAdapter;

public abstract class MenuContentAdapter extends BaseAdapter {
}
