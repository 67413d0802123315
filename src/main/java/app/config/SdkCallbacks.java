package app.config;

import android.content.Context;

/**
 * What the SDK asks of its host: identification, URL parameters and cookies.
 */
public interface SdkCallbacks {
    /**
     * The host implements all of these; the interface gives no defaults.
     */
    String getHostInfo();

    String getContextInfo(Context context);

    String processUrl(String uri, boolean cpy);

    void setCookie(String uri, String cookie, boolean sync);

    String getSdkTag();

    String getContextExtra(Context context);

    String getHostPackageName();

    String getContextParam(Context context);

    String getExtraInfo();

    String getTnName(Context context);
}
