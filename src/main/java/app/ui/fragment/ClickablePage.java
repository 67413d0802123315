/*
 * Wraps ActionTask; init returns false both when config is null and otherwise, after calling
 * getContext.
 */
package app.ui.fragment;

import android.content.Context;

import ads2.ActionTask;

import org.json.JSONObject;

public class ClickablePage extends ActionTask {

	public ClickablePage(Context context, JSONObject jsonObject) {
		super(context, jsonObject);
	}

	@Override
	public boolean init() {
		if (null == config)
			return false;

		getContext();

		return false;
	}
}
