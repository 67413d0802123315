/*
 * Applies bean-product info returned for a top-up request to the single view's preview. It stores
 * the BeanInfo as halfBuyInfo, then rebinds the half-buy items with the amount SingleBuyCallback
 * kept. Nothing happens when the result or the preview is null.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.model.BeanInfo;
import novel.pay.preview.PayPreviewView;

public class SingleBuyResultTask implements Runnable {
    public final SingleBuyCallback outer;
    public final BeanInfo result;

    public SingleBuyResultTask(SingleBuyCallback owner, BeanInfo infoBean) {
        this.outer = owner;
        this.result = infoBean;
    }

    @Override
    public void run() {
        if (this.result != null) {
            if (PaySingleView.getPreviewView(outer.outer.view) != null) {
                PayPreviewView previewView = PaySingleView.getPreviewView(outer.outer.view);
                BeanInfo beanInfo = this.result;
                int i = outer.beans;
                previewView.halfBuyInfo = beanInfo;
                previewView.bindHalfBuyItems(i);
            }
        }
    }
}
