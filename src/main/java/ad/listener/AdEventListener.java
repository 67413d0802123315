/*
 * Callback contract for reporting ad events and preparing with an Android Context.
 */
package ad.listener;

import android.content.Context;

public interface AdEventListener {
	/**
	 * 广告上报
	 */
	public void report(String method, String data);

	/**
	 * 以 Context 进行准备的回调
	 */
	public void prepare(Context context);
}
