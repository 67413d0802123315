package ya;

/**
 * A request that is open on the connection, as the request listener sees it.
 */
public class EventArgs {
}
