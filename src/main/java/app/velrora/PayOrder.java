package app.velrora;

/**
 * The reader's info for its ad views: the product being read, and the two values the ad data is
 * built with.
 */
public class PayOrder {
    public String productName;
    public String first;
    public String second;
    /** Whether the reward may be offered, and the pirated-source config it goes with. */
    public Boolean rewardEnabled;
    public PayParams pirateConfig;

    /**
     * Note the argument order: rewardEnabled comes between first and second, not in field order.
     */
    public PayOrder(String productName, String first, Boolean rewardEnabled, String second, PayParams pirateConfig) {
        this.productName = productName;
        this.first = first;
        this.rewardEnabled = rewardEnabled;
        this.second = second;
        this.pirateConfig = pirateConfig;
    }
}
