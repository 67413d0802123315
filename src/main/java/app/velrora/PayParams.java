package app.velrora;

/**
 * The pirated-site banner settings the free-time reply carries: its text and its link.
 */
public class PayParams {
    public final String text;
    public final String url;

    /**
     * Both fields are final; changing either needs a new PayParams.
     */
    public PayParams(String text, String url) {
        this.text = text;
        this.url = url;
    }
}
