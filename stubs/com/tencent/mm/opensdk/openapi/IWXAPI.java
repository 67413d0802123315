// Stands in for the WeChat open SDK's API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Sends a request to the WeChat app; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
