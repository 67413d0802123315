package sjmad;

import android.content.Context;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Starts the own-network ("Sjm") platform: its ads come from the mediation's own DSP, which needs
 * no SDK start, so it is ready once its config names the app.
 */
public class SjmAdapter extends ActionTask {

    public SjmAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        // Ready only with a config whose appId is non-empty; a missing key gives "" and so false.
        return config != null && config.optString("appId").length() > 0;
    }
}
