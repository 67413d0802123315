// Stand-in for the Baidu ad SDK's init settings.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    /**
     * Does nothing in this stub, unlike the Baidu SDK, whose init starts the SDK.
     */
    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
