package app.reader.view;

public class ViewHelper {
    /**
     * Ignores the owner and holds no state.
     */
    public ViewHelper(ShiftPageAdapter owner) {
    }
}
