package novel.element;

/**
 * The data of a page widget: counts, the topic and parent it belongs to, its text and colour,
 * image, input text, comment settings and source. Missing values are empty strings.
 */
public class WidgetData {
    /**
     * The count is a string like the rest, so any arithmetic needs parsing first.
     */
    public String num;
    public String topicId;
    public String parentId;
    public String content;
    public String contentColor;
    public String imageUrl;
    public String inputContent;
    public String commentConfig;
    public String source;
}
