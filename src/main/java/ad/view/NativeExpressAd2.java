/*
 * Handle that binds an AdSize2 value and has a release call.
 */
package ad.view;

import api.AdSize2;

public interface NativeExpressAd2 {
    void bindData(AdSize2 adSize2);

    void release();
}
