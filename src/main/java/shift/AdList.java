package shift;

/**
 * The tag of a pay page view, tying it to the adapter that made it.
 */
public class AdList {
    /**
     * The tag holds only this link; it carries no page data.
     */
    public final ShiftPageAdapter adapter;

    public AdList(ShiftPageAdapter adapter) {
        this.adapter = adapter;
    }
}
