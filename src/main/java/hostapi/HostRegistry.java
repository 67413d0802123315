/*
 * A global, mutable holder of the single ResourceProvider that host code reads through.
 */
package hostapi;

public abstract class HostRegistry {

    public static ResourceProvider instance = new ResourceProvider();

}
