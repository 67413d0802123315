/*
 * Applies bean-product info returned for a top-up request to the multi view's buy-helper preview.
 * It stores the BeanInfo as halfBuyInfo, then rebinds the half-buy items with the bean amount that
 * MultiPurchaseCallback was created with. Nothing happens when the result or the helper is null.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import novel.pay.preview.PayPreviewView;
import ad.model.BeanInfo;

public class MultiBuyResultTask implements Runnable {
    public final MultiPurchaseCallback outer;
    public final BeanInfo result;

    public MultiBuyResultTask(MultiPurchaseCallback outer, BeanInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            if (PayMultiView.getBuyHelper(this.outer.outer.view) != null) {
                PayPreviewView previewView = PayMultiView.getBuyHelper(this.outer.outer.view);
                BeanInfo beanInfo = this.result;
                int i = this.outer.beans;
                previewView.halfBuyInfo = beanInfo;
                previewView.bindHalfBuyItems(i);
            }
        }
    }
}
