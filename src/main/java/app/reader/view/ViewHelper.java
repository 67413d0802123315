/*
 * The constructor takes an adapter and ignores it, so the class has no state or behaviour.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

public class ViewHelper {
    public ViewHelper(ShiftPageAdapter owner) {
    }
}
