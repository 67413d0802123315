// Stand-in for the KS ad SDK's init settings.
package com.kwad.sdk.api;

public class SdkConfig {
    /**
     * Every setting, including the app id, is discarded by this stub.
     */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
