package novel.pay.preview;

/**
 * Actions from the pay preview panels. The panels and their hosts name the actions differently, so
 * each one is a default that does nothing until a host overrides it.
 */
public interface PayDialogListener {
    default void onBind() {
    }

    default void onBuyClick() {
    }

    default void onChargeClick() {
    }

    default void onBuyAllChapters(int index) {
    }

    default void onBuySingleChapter(int index) {
    }

    default void onRequestBuyChapter(int index) {
    }

    default void onChapterCountChanged(int count) {
    }

    default void onBeanSelected(int index) {
    }

    /** The top-up panel opened: its host fetches the balance and the bean products. */
    default void onHalfBuyOpen() {
        // The only default that does something: a host that overrides just onRequestBalance is
        // also called when this panel opens.
        onRequestBalance();
    }

    default void onMutiBuyOpen() {
    }

    default void selectCount(int count) {
    }

    default void selectDiscountCount(int count) {
    }

    default void onBuyCurrentChapter() {
    }

    default void onRequestBalance() {
    }

    default void onRechargeMultiBuy(int count) {
    }

    default void onMultiBuy(int count) {
    }

    default void onDirectBuy(int count) {
    }

    default void setInputCount(int count) {
    }

    default void hideBuyView() {
    }
}
