package app.launch;

/**
 * A page start that the action handler asked for and whose result comes back to it.
 */
public class LaunchRequest {
}
