package com.torrino.sjmsdk.adSdk.mtg;

import android.content.Context;

import org.json.JSONObject;

import ads2.ActionTask;

/**
 * Stands in for the "MTG" platform's SDK start: that SDK is not in the app, so there is nothing
 * to start and init answers false.
 */
public class MtgAdapter extends ActionTask {

    public MtgAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        // Always false, so callers always see the platform as not started.
        return false;
    }
}
