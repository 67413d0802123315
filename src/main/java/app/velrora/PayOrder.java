package app.velrora;

/**
 * What the reader's ad views show of the product being read.
 */
public class PayOrder {
    public String productName;
}
