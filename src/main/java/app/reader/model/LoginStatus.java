package app.reader.model;

/**
 * The load state of a chapter. Page views map the declaration order to their view types, so the
 * order matters: 2 loading, 3 to 5 errors, 6 login, 7 payment.
 */
public enum LoginStatus {
    /**
     * Ordinals count from 0: EMPTY 0, READY 1; add new states at the end.
     */
    EMPTY,
    READY,
    PREPARING,
    FAILED_NETWORK_DATA_ERROR,
    FAILED_NETWORK_SITE_ERROR,
    FAILED_INTRODUCE_ERROR,
    FAILED_LOGIN_ERROR,
    FAILED_PAY_ERROR
}
