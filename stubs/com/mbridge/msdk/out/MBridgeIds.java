// Stand-in for the MTG ad SDK's ad ids, passed to each callback.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {
    }
}
