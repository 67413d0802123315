// Stand-in for the Baidu ad SDK's content page request.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    public static class Builder {
        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setSubChannelId(String channelId) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
