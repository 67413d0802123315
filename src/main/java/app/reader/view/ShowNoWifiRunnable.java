/*
 * Turns an error page from its loading view into the no-network view, but only while the loading
 * layout is still visible. It then updates the adapter's loading flags, reports the page and
 * styles the icon, text colour and background for dark or light mode.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.novel.reader.ReaderHelper;

public class ShowNoWifiRunnable implements Runnable{

	public final ShiftPageAdapter owner;
	public final ErrorViewHolder holder;
	public final ViewGroup container;

	public ShowNoWifiRunnable(ShiftPageAdapter owner, ErrorViewHolder holder, ViewGroup container) {
		this.owner = owner;
		this.holder = holder;
		this.container = container;
	}

	@Override
	public void run() {
		// If the loading layout is already hidden, a late run changes nothing.
		if (holder.loadingLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		
		// (重新)标记为【没有加载】
		ShiftPageAdapter.setLoading(owner, false);
		holder.loadingLayout.setVisibility(View.GONE);
		holder.emptyLayout.setVisibility(View.VISIBLE);

		ShiftPageAdapter.reportLoadingPage(owner);
		
		// 标记为【显示加载页】
		ShiftPageAdapter.setLoadingShown(owner, true);
		
		// 根据当前阅读模式修改样式
		boolean isDefaultDark = ReaderHelper.isDefaultDark();
		
		// 加载提示图标
		int iconResid = isDefaultDark ?
				R.drawable.bdreader_no_wifi_night :
				R.drawable.bdreader_no_wifi_light;
		// The icon is looked up inside emptyLayout by id; holder.icon is not used.
		ImageView icon = (ImageView) holder.emptyLayout.findViewById(R.id.empty_icon);
		icon.setImageResource(iconResid);
		
		// 加载提示文字颜色
		int iconColor = isDefaultDark ?
				R.color.ff999999 :
				R.color.ff666666;
		holder.messageView.setTextColor(container.getResources().getColor(iconColor));
		
		// 加载底框样式
		int iconBg = isDefaultDark ?
				R.drawable.bdreader_retry_button_background_night :
				R.drawable.bdreader_retry_button_background;
		holder.messageView.setBackgroundResource(iconBg);
	}
}
