package pay.handler;

/**
 * Settings of a pay request handler; the handler takes none yet.
 */
public class PayHandlerConfig {
}
