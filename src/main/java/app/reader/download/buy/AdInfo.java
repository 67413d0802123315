package app.reader.download.buy;

/**
 * One ad of a pirated book's ad list: the raw "ad_info" text the server sent.
 */
public class AdInfo {
    /**
     * Kept as the raw text; nothing here parses it.
     */
    public String adInfo;
}
