package lifecycle;

/**
 * A page that reloads its coupon info when asked, for one held in the ActivityRegistry.
 */
public interface ActivityCallback {
    /**
     * Called on a registered page to fetch its coupon info again.
     */
    void loadCouponInfo();
}
