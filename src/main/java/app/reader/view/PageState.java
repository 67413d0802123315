/*
 * Holds an adapter and a mutable offset. The constructor discards its string argument.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

public class PageState {

    public final ShiftPageAdapter owner;

    public int offset;

    public PageState(ShiftPageAdapter owner, int offset, String _data) {
        this.owner = owner;
        this.offset = offset;
    }

}
