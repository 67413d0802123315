package sailor;

/**
 * Supplies a web page's data to the browser host: the text it shares and the page's url. A
 * provider overrides what it has; the rest stays null.
 */
public abstract class SailorConfig {
    /**
     * Returns null by default; a provider overrides this to supply shared text.
     */
    public String getData() {
        return null;
    }

    public String getUrl2() {
        return null;
    }
}
