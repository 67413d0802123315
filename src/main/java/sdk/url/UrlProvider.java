package sdk.url;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;

/**
 * Builds the address of the voice web page.
 */
public abstract class UrlProvider {

    public static String buildVoiceUrl() {
        // The trailing "#" means anything appended to this address becomes a fragment, not a query
        // parameter.
        return "https://web.example?sdk=1" + "&versionCode=" + SDKConstant.SDK_VERSION_CODE + "#";
    }
}
