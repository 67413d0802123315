package app.inject;

/**
 * Pairs a view id with its parent id so the two work as one hash key.
 */
public final class ViewEventKey {
    public int parentId;
    public int viewId;

    public boolean equals(Object o) {
        if (this != o) {
            if (o == null) {
                return false;
            }
            if (ViewEventKey.class != o.getClass()) {
                return false;
            }
            ViewEventKey ve = (ViewEventKey) o;
            if (this.viewId != ve.viewId) {
                return false;
            }
            if (this.parentId != ve.parentId) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Example: viewId 5 and parentId 2 give 157. The pair (4, 33) gives the same hash, and
        // equals tells them apart.
        return this.viewId * 31 + this.parentId;
    }
}
