/*
 * Checks the chapter count typed into a multi-chapter pay view on each text change and keeps the
 * view's selected count, price, coupon and submit button in step with it. All the work is in
 * onTextChanged; the other two TextWatcher methods are empty. A count from 1 to the view data's
 * maxCount is stored and passed to the view's active helper through onRequestBuyChapter. Empty,
 * out-of-range or unparsable text, or missing data, resets the count to 0, clears the inputs and
 * disables submit.
 */
package app.novel.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class BeanCountWatcher implements TextWatcher {
    public final PayMultiView view;

    public BeanCountWatcher(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            // Each change starts with the price showing "--". The reset branches then replace it
            // with the price for 0, while an accepted count leaves it as is here.
            PayMultiView.updatePriceFromString(view, "--");
            // Without data, or with a maxCount of 0 or less, no count can be valid, so the text is
            // treated as a reset at the outer else.
            if (charSequence != null && PayMultiView.getData(view) != null && PayMultiView.getData(view).maxCount > 0) {
                int maxChapters = PayMultiView.getData(view).maxCount;
                int selected = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    selected = Integer.parseInt(charSequence.toString());
                    // With maxCount 50, the texts "0", "-3" and "51" reset the count to 0, while
                    // "20" falls through to the request below.
                    if (selected <= 0 || selected > maxChapters) {
                        PayMultiView.setSelectedCount(view, 0);
                        PayMultiView.updatePriceFromInt(view, PayMultiView.getSelectedCount(view));
                        PayMultiView.hideCouponOf(view);
                        PayMultiView.applyAllInputTextOf(view, "");
                        if (PayMultiView.getSubmitButton(view) != null) {
                            PayMultiView.getSubmitButton(view).setEnabled(false);
                        }
                    } else if (PayMultiView.getActiveHelper(view) != null) {
                        PayMultiView.setSelectedCount(view, selected);
                        PayMultiView.getActiveHelper(view).onRequestBuyChapter(selected);
                        if (PayMultiView.getSubmitButton(view) != null) {
                            PayMultiView.getSubmitButton(view).setEnabled(false);
                        }
                        // The pending index takes the count just stored, so it matches the
                        // chapters requested on the line above.
                        PayMultiView.setPendingIndex(view, PayMultiView.getSelectedCount(view));
                    }
                    // This runs after the reset above. Typing 51 with maxCount 50 clears to 0 and
                    // then passes 50 to applyMaxChaptersOf.
                    if (selected > maxChapters) {
                        PayMultiView.applyMaxChaptersOf(view, maxChapters);
                    }
                } else {
                    PayMultiView.setSelectedCount(view, 0);
                    PayMultiView.updatePriceFromInt(view, PayMultiView.getSelectedCount(view));
                    PayMultiView.applyAllInputTextOf(view, "");
                    if (PayMultiView.getSubmitButton(view) != null) {
                        PayMultiView.hideCouponOf(view);
                        PayMultiView.getSubmitButton(view).setEnabled(false);
                    }
                    // Only the empty-text branch hides the self-charge text. INVISIBLE keeps its
                    // layout space, so the row does not shift.
                    if (PayMultiView.getSelfChargeText(view) != null) {
                        PayMultiView.getSelfChargeText(view).setVisibility(View.INVISIBLE);
                    }
                    PayMultiView.hideCouponOf(view);
                }
            } else {
                PayMultiView.setSelectedCount(view, 0);
                PayMultiView.updatePriceFromInt(view, PayMultiView.getSelectedCount(view));
                PayMultiView.applyAllInputTextOf(view, "");
                if (PayMultiView.getSubmitButton(view) != null) {
                    PayMultiView.hideCouponOf(view);
                    PayMultiView.getSubmitButton(view).setEnabled(false);
                }
            }
        } catch (Exception ignored) {
            // parseInt failures land here, such as "12a" or a number past int range like
            // "99999999999", as do any other exceptions. They get the same reset as missing data.
            PayMultiView.setSelectedCount(view, 0);
            PayMultiView.updatePriceFromInt(view, PayMultiView.getSelectedCount(view));
            PayMultiView.applyAllInputTextOf(view, "");
            if (PayMultiView.getSubmitButton(view) != null) {
                PayMultiView.hideCouponOf(view);
                PayMultiView.getSubmitButton(view).setEnabled(false);
            }
        }
    }
}
