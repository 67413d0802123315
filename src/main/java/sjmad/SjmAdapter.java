package sjmad;

import android.content.Context;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Stands in for the own-network ("Sjm") platform's SDK start: that SDK is not in the app, so there is nothing
 * to start and init answers false.
 */
public class SjmAdapter extends ActionTask {

    public SjmAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        return false;
    }
}
