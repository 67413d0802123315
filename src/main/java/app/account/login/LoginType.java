package app.account.login;

/**
 * How a page asks the user to be signed in; key is the value a link carries.
 */
public enum LoginType {
    /**
     * Match links against key, since the constant name need not equal it.
     */
    LOGIN("login");

    public final String key;

    LoginType(String key) {
        this.key = key;
    }
}
