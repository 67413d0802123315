package app.reader.download.buy;

/**
 * The price of a chapter download for the user: what it costs, the user's balance and what the
 * user can spend, and the user's VIP state.
 */
public class VipInfo {
    /** What the selected chapters cost and the discount offered. */
    public static class PayInfo {
        public int price;
        public NovelBonusModel.DiscountInfo discountInfo;
    }

    /** The user's VIP state. */
    public static class Detail {
        public int status;
    }

    public PayInfo payInfo;
    public Detail detail;
    /**
     * Balance and availableAmount are separate, so what the user can spend need not equal the
     * balance.
     */
    public int balance;
    public int availableAmount;
}
