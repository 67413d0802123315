package app.reader.download.buy;

/** The tag a buy dialog puts beside the balance: its text, colours and images by day and night. */
public class TagInfo {
    public String tagText;
    public String tagFontColor;
    /**
     * Night values are separate fields; nothing here falls back to the day ones.
     */
    public String tagFontColorNight;
    public String tagImage;
    public String tagImageNight;
}
