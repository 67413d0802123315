package novel.sdk.core.plugin;

/**
 * Where a chapter's purchase stands; the pay preview reads the order (1 sign in, 2 pay).
 */
public enum PayStatus {
    /**
     * Keep this order, since the pay preview relies on the ordinals.
     */
    STATUS_PAID,
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAY
}
