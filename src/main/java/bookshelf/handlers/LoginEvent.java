package bookshelf.handlers;

/**
 * Event posted on the app's event bus when the account signs in or out.
 */
public class LoginEvent {
}
