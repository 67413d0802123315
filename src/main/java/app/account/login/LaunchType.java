package app.account.login;

/**
 * How a linked page opens; key is the value a link carries.
 */
public enum LaunchType {
    /**
     * Match links against key, since the constant name need not equal it.
     */
    NATIVE("native");

    public final String key;

    LaunchType(String key) {
        this.key = key;
    }
}
