package app.fennovex;

/**
 * A unit of work that BookDatabase runs on its own database thread.
 */
public interface DbTask {
    /**
     * Does its database work inline; results reach others only through the owner, for example its
     * dataChanged flag.
     */
    void run();
}
