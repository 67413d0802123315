package novel.pay.preview;

/**
 * The panels that the pay preview shows.
 */
public enum PayMode {
    /**
     * Just four panels; a switch over the mode needs only these cases.
     */
    DISCOUNT,
    ACCOUNT,
    MUTIBUY,
    HALFBUY
}
