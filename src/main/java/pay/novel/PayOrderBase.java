package pay.novel;

/**
 * Passed as the response class in startPurchase; it declares no members.
 */
public class PayOrderBase {
}
