package taskchain;

/**
 * The values one task of a chain hands to the next.
 */
public class TaskData {
    public Object[] values;

    /**
     * Called with no values, this stores an empty array.
     */
    public TaskData(Object... values) {
        this.values = values;
    }
}
