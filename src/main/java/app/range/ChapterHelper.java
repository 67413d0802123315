package app.range;

/**
 * A paragraph element that changes the text style: when useStyle is set, styleIndex (read
 * unsigned) picks the style of the text after it.
 */
public class ChapterHelper extends PayloadItem {
    public boolean useStyle;
    /**
     * A negative byte stands for a high index, e.g. (byte) -1 is style 255.
     */
    public byte styleIndex;

    public ChapterHelper(boolean useStyle, byte styleIndex) {
        this.useStyle = useStyle;
        this.styleIndex = styleIndex;
    }
}
