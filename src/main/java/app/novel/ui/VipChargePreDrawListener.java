/*
 * One-shot pre-draw listener. Just before the charge view is drawn, it removes itself, shows the
 * close button and the given container, and sets the view's height from its width. Returning true
 * lets that draw go ahead.
 */
package app.novel.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

import telrevo.TelreVoHelper;
import novel.util.DensityUtils;

public class VipChargePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NovelVipChargeView chargeView;
    public final ViewGroup container;

    public VipChargePreDrawListener(NovelVipChargeView chargeView, ViewGroup container) {
        this.chargeView = chargeView;
        this.container = container;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that later draws do not resize the view again.
        this.chargeView.getViewTreeObserver().removeOnPreDrawListener(this);
        NovelVipChargeView.getCloseButton(this.chargeView).setVisibility(View.VISIBLE);
        this.container.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = this.chargeView.getLayoutParams();
        TelreVoHelper.getAppContext();
        int margin = DensityUtils.dipToPx(18.0f);
        // height follows the width at a fixed ratio, plus a fixed margin
        params.height = (int) (this.chargeView.getWidth() * 1.07f) + margin;
        this.chargeView.setLayoutParams(params);
        return true;
    }
}
