/*
 * Keeps the pay preview's selection, total price and submit button in step with the typed chapter
 * count. Each change first shows a placeholder price. A count from 1 to maxCount is then stored as
 * the selected bean count and passed to the pay dialog listener. Any other input clears the
 * selection and disables the submit button. Only onTextChanged does work; the before and after
 * hooks are empty.
 */
package novel.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import novel.pay.preview.PayPreviewView;

public class ChapterCountWatcher implements TextWatcher {
    public final PayPreviewView previewView;

    public ChapterCountWatcher(PayPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The price shows "--" first, and only the reset paths below replace it, using a bean
            // count of 0.
            PayPreviewView.callUpdateTotalPrice(this.previewView, "--");
            // With null text, no buy info, or a maxCount of 0 or less, there is no limit to check,
            // so control drops to the full reset after this block.
            if (s != null && PayPreviewView.getBuyInfo(this.previewView) != null && PayPreviewView.getBuyInfo(this.previewView).maxCount > 0) {
                int maxLimit = PayPreviewView.getBuyInfo(this.previewView).maxCount;
                if (!TextUtils.isEmpty(s.toString())) {
                    // parseInt throws on non-digits or on values outside int range, and the catch
                    // at the end treats that like an empty field.
                    int inputCount = Integer.parseInt(s.toString());
                    // With maxCount 50, typing 0 or 60 resets everything and disables the button,
                    // while typing 20 stores 20 as the bean count and enables it.
                    if (inputCount <= 0 || inputCount > maxLimit) {
                        PayPreviewView.setSelectedBean(this.previewView, 0);
                        PayPreviewView.callUpdateTotalPriceWithBeans(this.previewView, PayPreviewView.getSelectedBean(this.previewView));
                        PayPreviewView.callSetSelfText(this.previewView, "");
                        PayPreviewView.resetSelectionUI(this.previewView);
                        PayPreviewView.resetSelectedItem(this.previewView);
                        if (PayPreviewView.getMutiBuySubmitButton(this.previewView) != null) {
                            PayPreviewView.getMutiBuySubmitButton(this.previewView).setEnabled(false);
                            PayPreviewView.refreshBuyButtonStyle(this.previewView);
                        }
                    } else if (PayPreviewView.getPayDialogListener(this.previewView) != null) {
                        PayPreviewView.setSelectedBean(this.previewView, inputCount);
                        PayPreviewView.getPayDialogListener(this.previewView).setInputCount(inputCount);
                        if (PayPreviewView.getMutiBuySubmitButton(this.previewView) != null) {
                            PayPreviewView.getMutiBuySubmitButton(this.previewView).setEnabled(true);
                            PayPreviewView.refreshBuyButtonStyle(this.previewView);
                        }
                        // Runs after setSelectedBean, so it receives the count just typed, such as
                        // 20.
                        PayPreviewView.setSelectedBeanIndex(this.previewView, PayPreviewView.getSelectedBean(this.previewView));
                    }
                    // Over the limit, the reset above has already run; then callSetCustomCount
                    // gets maxCount, so typing 60 with a limit of 50 passes 50.
                    if (inputCount > maxLimit) {
                        PayPreviewView.callSetCustomCount(this.previewView, maxLimit);
                        return;
                    }
                    return;
                }
                // Empty text with a valid limit gets the same reset as the fallback below, plus
                // the self-charge text is made invisible. Here resetSelectedItem runs only when
                // the submit button exists, unlike the out-of-range branch.
                PayPreviewView.setSelectedBean(this.previewView, 0);
                PayPreviewView.callUpdateTotalPriceWithBeans(this.previewView, PayPreviewView.getSelectedBean(this.previewView));
                PayPreviewView.callSetSelfText(this.previewView, "");
                PayPreviewView.resetSelectionUI(this.previewView);
                if (PayPreviewView.getMutiBuySubmitButton(this.previewView) != null) {
                    PayPreviewView.resetSelectedItem(this.previewView);
                    PayPreviewView.getMutiBuySubmitButton(this.previewView).setEnabled(false);
                    PayPreviewView.refreshBuyButtonStyle(this.previewView);
                }
                if (PayPreviewView.getSelfChargeText(this.previewView) != null) {
                    PayPreviewView.getSelfChargeText(this.previewView).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            // Reached when s is null, buy info is missing or maxCount is not positive. The
            // self-charge text is left as it is.
            PayPreviewView.setSelectedBean(this.previewView, 0);
            PayPreviewView.callUpdateTotalPriceWithBeans(this.previewView, PayPreviewView.getSelectedBean(this.previewView));
            PayPreviewView.callSetSelfText(this.previewView, "");
            PayPreviewView.resetSelectionUI(this.previewView);
            if (PayPreviewView.getMutiBuySubmitButton(this.previewView) != null) {
                PayPreviewView.resetSelectedItem(this.previewView);
                PayPreviewView.getMutiBuySubmitButton(this.previewView).setEnabled(false);
                PayPreviewView.refreshBuyButtonStyle(this.previewView);
            }
        } catch (Exception ex) {
            // Any exception above, including a bad number, ends in the same reset, so the submit
            // button finishes disabled whenever it exists.
            PayPreviewView.setSelectedBean(this.previewView, 0);
            PayPreviewView.callUpdateTotalPriceWithBeans(this.previewView, PayPreviewView.getSelectedBean(this.previewView));
            PayPreviewView.callSetSelfText(this.previewView, "");
            PayPreviewView.resetSelectionUI(this.previewView);
            if (PayPreviewView.getMutiBuySubmitButton(this.previewView) != null) {
                PayPreviewView.resetSelectedItem(this.previewView);
                PayPreviewView.getMutiBuySubmitButton(this.previewView).setEnabled(false);
                PayPreviewView.refreshBuyButtonStyle(this.previewView);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
