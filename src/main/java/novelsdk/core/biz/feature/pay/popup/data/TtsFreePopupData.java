package novelsdk.core.biz.feature.pay.popup.data;

/** The data of the popup that offers free read-aloud time. */
public class TtsFreePopupData {
}
