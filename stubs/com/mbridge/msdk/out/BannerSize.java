// Stand-in for the MTG ad SDK's banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    /**
     * Arguments ignored here; the real size keeps type, width and height.
     */
    public BannerSize(int type, int width, int height) {
    }
}
