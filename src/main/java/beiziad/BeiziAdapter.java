package beiziad;

import android.content.Context;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Stands in for the "beizi" platform's SDK start: that SDK is not in the app, so there is nothing
 * to start and init answers false.
 */
public class BeiziAdapter extends ActionTask {

    public BeiziAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        // Always false, so callers must treat this platform as not started.
        return false;
    }
}
