/*
 * Picks and shows a bottom toast about the reading mode. The choice rests on the two flags, the
 * network type and the last-page store's login state and online URL. With showOffline the toast is
 * always wanted. Otherwise it appears only when the user is not logged in and no online URL
 * exists. An empty toast is never shown.
 */
package app.reader.view;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import jb.CidUtils;
import app.reading.progress.ReaderManager;
import store.LastPageStore;
import app.text.TextKeyBuilder;

public class OnlineToastRunnable implements Runnable {

	public final boolean showOffline;
	public final boolean allowOnline;
	public final ZLAndroidWidget widget;

	public OnlineToastRunnable(ZLAndroidWidget widget, boolean showOffline, boolean allowOnline) {
		this.widget = widget;
		this.showOffline = showOffline;
		this.allowOnline = allowOnline;
	}

	@Override
	public void run() {
		LastPageStore lastPageLauncher = ReaderManager.getInstance(widget.getContext()).launcher;
		String onlineUrl = "";
		boolean isBought = false;
		// Without a store, isBought stays false and onlineUrl stays empty. The second branch
		// therefore always wants its toast.
		if (lastPageLauncher != null) {
			isBought = lastPageLauncher.isLoggedIn();
			onlineUrl = lastPageLauncher.getOnlineUrl();
		}
		boolean needShow = false;
		String toast = "";
		if (showOffline) {
			needShow = true;
			// The switch-to-online toast is chosen only when online reading is allowed and no
			// online URL exists. Its key depends on network type 0, type 1 or any other type.
			if (allowOnline && TextUtils.isEmpty(onlineUrl)) {
				int netState = CidUtils.getNetworkType(widget.getContext());
				if (netState == 0) {
					toast = TextKeyBuilder.of("dialog").key("readType").key("changeToOnlineNoNetWork").build();
				} else if (netState == 1) {
					toast = TextKeyBuilder.of("dialog").key("readType").key("changeToOnlineWifi").build();
				} else {
					toast = TextKeyBuilder.of("dialog").key("readType").key("changeToOnlineNoWifi").build();
				}
			} else {
				toast = TextKeyBuilder.of("dialog").key("readType").key("changeToOffline").build();
			}
		} else {
			if (allowOnline) {
				int state = CidUtils.getNetworkType(widget.getContext());
				// Network type 0 returns without any toast.
				if (state == 0) {
					return;
				} else if (state != 1) {
					// An online-only store shows its toast at once and returns, skipping the login
					// and URL check.
					if (lastPageLauncher != null && lastPageLauncher.isOnlineOnly()) {
						toast = TextKeyBuilder.of("dialog").key("readType").key("onlineNoWifiDaSheng").build();
						CidUtils.showToast(widget.getContext(), TextKeyBuilder.of("toastType").key("bottom_normal")
								.build(), toast);
						return;
					}
					toast = TextKeyBuilder.of("dialog").key("readType").key("onlineNoWifi").build();
				}
			} else {
				toast = TextKeyBuilder.of("dialog").key("readType").key("offline").build();
			}
			// Example: not logged in, empty URL, network type 2, not online-only gives the
			// "onlineNoWifi" toast. Once logged in, nothing is shown.
			if (!isBought) {
				if (TextUtils.isEmpty(onlineUrl)) {
					needShow = true;
				}
			}
		}
		if (needShow && !TextUtils.isEmpty(toast)) {
			CidUtils.showToast(widget.getContext(),
					TextKeyBuilder.of("toastType").key("bottom_normal").build(), toast);
		}
	}
}
