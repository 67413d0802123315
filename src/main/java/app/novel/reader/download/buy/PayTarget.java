package app.novel.reader.download.buy;

/**
 * Where a discount detail leads: its title and the page that opens.
 */
public class PayTarget {
    public String title;
    /**
     * The page that opens for the detail; title labels it.
     */
    public String url;
}
