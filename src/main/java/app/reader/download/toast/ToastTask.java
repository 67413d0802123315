/*
 * Runnable that builds a toast and installs a ToastScheduler for it, with 5000, as the shared
 * VelroRaAuthHelper.config. It gives the toast a BuyFreeAdView showing the ad config's day or
 * night picture, then starts the schedule.
 */
package app.reader.download.toast;

import android.content.Context;
import android.widget.Toast;

import ad.model.AdConfig;
import ad.view2.BuyFreeAdView;
import core.AdConfigStore;
import app.novel.freeads.GuideController;
import app.novel.freeads.VelroRaAuthHelper;
import app.reader.overlay.ToastScheduler;
import app.runtime.NightModeHelper;

public final class ToastTask implements Runnable {
	
	public final Context context;

	public ToastTask(final Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		final Toast toast = VelroRaAuthHelper.makeToast(context);
		// Each run replaces the shared VelroRaAuthHelper.config with a scheduler for this toast.
		VelroRaAuthHelper.config = new ToastScheduler(toast, 5000);
		final AdConfig adConfig = AdConfigStore.instance.adConfig;
		// 夜间模式下使用夜间内容
		final BuyFreeAdView view = new BuyFreeAdView(context,
				adConfig == null ? null : NightModeHelper.isNightMode() ? adConfig.noAdauthPicNight : adConfig.noAdauthPic,
				true, new GuideController(this));
		toast.setView(view);
		// Runs after setView, so the scheduled toast already carries its view.
		VelroRaAuthHelper.config.schedule2();
	}

}
