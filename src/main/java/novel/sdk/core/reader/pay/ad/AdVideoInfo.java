package novel.sdk.core.reader.pay.ad;

import java.io.Serializable;

/**
 * The reward video offered on the pay preview instead of buying the chapter; it travels to the
 * video page as an intent extra.
 */
public class AdVideoInfo implements Serializable {
    public AdVideoData videoData;
}
