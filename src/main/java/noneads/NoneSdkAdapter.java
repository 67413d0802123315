package noneads;

import android.content.Context;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Stands in for the "nonesdk" platform's SDK start: that SDK is not in the app, so there is nothing
 * to start and init answers false.
 */
public class NoneSdkAdapter extends ActionTask {

    public NoneSdkAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    /**
     * Only init is overridden; the context and config still go to ActionTask.
     */
    @Override
    public boolean init() {
        return false;
    }
}
