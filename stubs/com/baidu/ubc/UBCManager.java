// Stands in for the host stats service (UBC): events and flows are written to logcat, nothing is sent.
package com.baidu.ubc;

import android.util.Log;

public class UBCManager {
    /** The key under which the host's service registry holds this service. */
    public static final String SERVICE_REFERENCE = "ubc.UBC";

    public void onEvent(String id, String value) {
        Log.i("UBC", id + " " + value);
    }

    public Flow beginFlow(String id) {
        return new Flow(id);
    }

    public Flow beginFlow(String id, int option) {
        return new Flow(id);
    }
}
