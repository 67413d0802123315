package novelsdk.core.biz.feature.pay.popup.data;

/** The data of the popup that offers a discount on coins. */
public class DiscountPopupData {
}
