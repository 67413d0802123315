package app.velrora;

/**
 * The reader's info for its ad views: the product being read, and the two values the ad data is
 * built with.
 */
public class PayOrder {
    public String productName;
    public String first;
    public String second;
}
