package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Lazily creates one TTAdNative per loader. Creation is retried on every initAdNative call until
 * the SDK reports initialized.
 */
public class NativeAdLoader {


    public TTAdNative adNative;

    public NativeAdLoader(Activity activity){
        initAdNative(activity);
    }


    static public NativeAdLoader create(Activity activity){
        return new NativeAdLoader(activity);
    }

    /**
     * Returns false while AdState.sdkInitialized is false, and adNative stays null until
     * then. Once created, the instance is reused.
     */
    public boolean initAdNative(Activity activity){
        if (adNative!=null)return true;
        if (AdState.sdkInitialized){

            // 创建TTAdNative对象
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
            return adNative!=null;
        }else {
            return false;
        }
    }

}
